package com.telnera.dev.orange.fragments;

import android.os.Bundle;
import android.view.View;

import com.telnera.dev.orange.activity.MainActivity;

/**
 * Base of the main screen's fragments. Each one adds to the action bar menu, may handle Back
 * itself, and is told about the navigation drawer by MainActivity.
 */
public abstract class BaseFragment extends ItpFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    public MainActivity getMainActivity() {
        return (MainActivity) getActivity();
    }

    /**
     * @return true when the fragment handled Back, false to let the activity handle it.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    public void onDrawerOpened(View drawerView) {
    }

    public void onDrawerClosed(View drawerView) {
    }

    public void onDrawerStateChanged(int newState) {
    }
}
