/*
 * Static information screen: on creation it records a screen view under the add-points analytics
 * name and inflates a fixed layout, loading no data and keeping no state.
 */
package com.telvanex.addpoints;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telvanex.rewards.R;
import com.telvanex.utils.AnalyticsUtils;

/**
 * Tells the member how points are added.
 */
public class AddPointsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AnalyticsUtils.trackScreen(getActivity(), R.string.analytics_add_points);
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return getActivity().getLayoutInflater().inflate(R.layout.add_points, container, false);
    }

}
