/*
 * Home list screen: builds one Item per guide in Constant.guides, shows the items through
 * AdapterRecyclerViewCardItem, and loads a bottom banner once the view exists.
 */
package com.gui.tysla;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gui.tysla.ads.AdsFactory;
import com.gui.tysla.ads.BannerGravity;
import com.gui.tysla.ads.BannerSettings;
import com.gui.tysla.ads.Constant;

import java.util.ArrayList;
import java.util.List;

public class FragmentAllitems extends Fragment {
    RecyclerView mRecyclerView;
    Context mContext;
    FragmentManager fragmentManager;
    List<Item> itemList;

    AdapterRecyclerViewCardItem mAdapterRecyclerViewCardItem ;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The application context is kept here for the layout manager. The adapter is given the
        // fragment's context instead, which its click handler casts to FragmentActivity.
        mContext = getActivity().getApplicationContext();
        AdsFactory.getAdNetwork(getActivity(),getContext(), false).loadBanner(new BannerSettings(BannerGravity.DOWN, 0));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate the layout replacing the fragment container
        View view = inflater.inflate(R.layout.fragment_all_items, container, false);
        mRecyclerView = view.findViewById(R.id.recyclerViewAllitems);
        itemList = new ArrayList<>();
        fragmentManager = getActivity().getSupportFragmentManager();

        // Must run before the adapter is created, because loadItemsList swaps in a new list and
        // the adapter keeps the reference it is given.
        loadItemsList();

        mAdapterRecyclerViewCardItem = new AdapterRecyclerViewCardItem(getContext(), itemList);
        // Three rows that scroll horizontally; the reverse flag lays the items out starting from
        // the end edge.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3, LinearLayoutManager.HORIZONTAL, true));
        mRecyclerView.setAdapter(mAdapterRecyclerViewCardItem);

        return view;
    }

    private void loadItemsList() {
        itemList = new ArrayList<>();
        for (Guide guide :
                Constant.guides) {
            // Each Item gets whatever image the guide holds right now, so a bitmap that arrives
            // later shows only after the list is rebuilt.
            itemList.add(new Item(guide.getTitle(), guide.getButton(), guide.getImage()));
        }
    }
}
