/*
 * Makes every subclass fragment receive its injected fields from the application's object graph
 * once it attaches to an activity.
 */
package com.dalrivio.android.ui.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.dalrivio.android.WAATAPP;

/**
 * Base of the app's fragments: injects them from the application's object graph on attach.
 */
public abstract class BaseFragment extends Fragment {

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs before onCreate, so injected fields are ready from onCreate on; the graph's module
        // lists FirstFragment and WeatherFragment among its injection targets.
        WAATAPP.get(activity).getApplicationGraph().inject(this);
    }
}
