/*
 * Static screen: inflates fragment_how_to into the container supplied by the fragment manager and
 * adds no behaviour of its own.
 */
package com.gui.tysla;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public class FragmentHowTo extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate the layout replacing the fragment container
        View view = inflater.inflate(R.layout.fragment_how_to, container, false);

        return view;
    }

}
