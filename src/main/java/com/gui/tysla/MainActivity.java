/*
 * Sets the layout, puts the guide grid in Container_FrameLayout on a fresh start and starts
 * BitmapTask on every creation. The options menu replaces the container's fragment with one of
 * four info screens and puts each replacement on the back stack.
 */
package com.gui.tysla;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * The launcher screen. Container_FrameLayout holds the guide grid first, then whatever a card or
 * the options menu puts there.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // On a recreation the fragment manager restores the container itself.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.Container_FrameLayout, new FragmentAllitems()).commit();

        // Outside the check above, so a recreated activity starts the task again even though its
        // fragments are restored.
        new BitmapTask().execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true is what makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Fragment fragment;
        int id = item.getItemId();
        if (id == R.id.menu_about_us)
            fragment = new FragmentAboutUs();
        else if (id == R.id.menu_contact_us)
            fragment = new FragmentContactUs();
        else if (id == R.id.menu_how_to)
            fragment = new FragmentHowTo();
        else if (id == R.id.menu_privacy_policy)
            fragment = new FragmentPrivacyPolicy();
        else
            return super.onOptionsItemSelected(item);

        // With addToBackStack, Back pops this replacement and shows the previous screen, so after
        // two menu picks Back returns to the first of them.
        getSupportFragmentManager().beginTransaction().replace(R.id.Container_FrameLayout, fragment).addToBackStack(null).commit();
        return true;
    }
}
