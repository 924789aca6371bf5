/*
 * Shows the steps of one guide as pages. setContentToShow picks the guide from Constant.guides by
 * the CONTENTSHOW argument, and the first step's image, title and text fill the views. Next and
 * Back then move currentNumber around the steps in a loop, rebuilding the indicator row from
 * AdapterRecyclerViewNumbers on each move. An interstitial is requested on opening and on each
 * Next press, and a navigation hint fades out unless the stored HOWTOCOUNT is above 1.
 */
package com.gui.tysla;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gui.tysla.ads.Ads;
import com.gui.tysla.ads.AdsFactory;
import com.gui.tysla.ads.BannerGravity;
import com.gui.tysla.ads.BannerSettings;
import com.gui.tysla.ads.Constant;

import java.util.List;

public class FragmentContent extends Fragment {


    AdapterRecyclerViewNumbers adapterNumbers;

    Button buttonNextContent;
    Button buttonBackContent;
    TextView textViewContent;
    TextView titleViewContent;
    ImageView cornerImage;
    List<Step> steps;
    /**
     * Index into steps of the page shown; the button handlers keep it between 0 and steps.size() -
     * 1 whenever steps is non-empty.
     */
    int currentNumber =0;
    private Ads ads;

    ImageView imageViewHowToNavigate;
    Animation animationFadeIn;
    Animation animationFadeOut;

    private Resources resources;

    private RecyclerView recyclerViewNumbers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //inflate the layout replacing the fragment container
        View view = inflater.inflate(R.layout.fragment_content, container, false);

        recyclerViewNumbers = view.findViewById(R.id.recyclerViewNumbersContent);

        buttonNextContent = view.findViewById(R.id.buttonNextContent);
        buttonBackContent = view.findViewById(R.id.buttonBackContent);
        textViewContent = view.findViewById(R.id.textViewContent);
        titleViewContent = view.findViewById(R.id.titleViewContent);
        imageViewHowToNavigate = view.findViewById(R.id.imageViewHowToNavigate);
        cornerImage = view.findViewById(R.id.cornerImage);

        animationFadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fading_in_animation_effect);
        animationFadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fading_out_animation_effect);

        resources = getResources();

        // Has to run before the steps checks and click handlers below, which all read steps.
        setContentToShow();

        ads = AdsFactory.getAdNetwork(getActivity(),getContext(), true);
        ads.loadBanner(new BannerSettings(BannerGravity.DOWN, 0));
        SharedPreferences prefs = getContext().getSharedPreferences(
                "SHARED_PREF_KEY", Context.MODE_PRIVATE);
        ads.displayInterstitial();

        // Only a count of 2 or more hides the hint at once; a count of 0 or 1 plays the fade.
        if (prefs.getInt("HOWTOCOUNT", 0) > 1)
            imageViewHowToNavigate.setVisibility(View.GONE);
        else
            fadingObjects();

        Log.d("VIEW COUNT", String.valueOf(prefs.getInt("HOWTOCOUNT", 0)));

        // A guide with no steps keeps the layout's default texts and gets no indicator adapter.
        if(steps.size()>0) {
            adapterNumbers = new AdapterRecyclerViewNumbers(getContext(), steps.size(), currentNumber);
            // The span count equals the step count, so every indicator fits in a single row.
            recyclerViewNumbers.setLayoutManager(new GridLayoutManager(getContext(), steps.size(), LinearLayoutManager.VERTICAL, true));
            recyclerViewNumbers.setAdapter(adapterNumbers);
            cornerImage.setImageBitmap(steps.get(0).getImage());
            titleViewContent.setText(steps.get(0).getTitle());
            textViewContent.setText(steps.get(0).getDesc());
        }


        buttonNextContent.setOnClickListener(v -> {
            // Wraps around: with 3 steps the index goes 0, 1, 2 and then back to 0.
            if (currentNumber < steps.size() - 1)
                currentNumber++;
            else
                currentNumber = 0;
            // A new adapter, rather than a change notification, is what recolours the indicators.
            resetRecyclerView();
            if(steps.size()>0) {
                cornerImage.setImageBitmap(steps.get(currentNumber).getImage());
                titleViewContent.setText(steps.get(currentNumber).getTitle());
                textViewContent.setText(steps.get(currentNumber).getDesc());
            }
            // The interstitial is requested on every Next press, but not on Back.
            ads.displayInterstitial();


        });

        buttonBackContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back from the first page wraps to the last, so with 3 steps index 0 becomes 2.
                if (currentNumber > 0)
                    currentNumber--;
                else
                    currentNumber = steps.size() - 1;
                resetRecyclerView();
                if(steps.size()>0) {
                    cornerImage.setImageBitmap(steps.get(currentNumber).getImage());
                    titleViewContent.setText(steps.get(currentNumber).getTitle());
                    textViewContent.setText(steps.get(currentNumber).getDesc());
                }

            }
        });

        return view;
    }


    private void fadingObjects() {


        imageViewHowToNavigate.startAnimation(animationFadeOut);

        animationFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // INVISIBLE keeps the hint's layout space, unlike the GONE used when the hint is
                // skipped.
                imageViewHowToNavigate.setVisibility(View.INVISIBLE);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The same fade-in Animation object runs on both views, so they share one timing.
        recyclerViewNumbers.startAnimation(animationFadeIn);
        textViewContent.startAnimation(animationFadeIn);

    }

    private void setContentToShow() {
        // Throws if the fragment has no arguments; CONTENTSHOW must be a valid index into
        // Constant.guides.
        steps = Constant.guides.get(getArguments().getInt("CONTENTSHOW")).getSteps();
    }

    private void resetRecyclerView(){
        adapterNumbers = new AdapterRecyclerViewNumbers(getContext(), steps.size(), currentNumber);
        recyclerViewNumbers.setAdapter(adapterNumbers);
    }
}
