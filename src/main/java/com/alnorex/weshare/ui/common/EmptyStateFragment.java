/*
 * Shows a plain view filled with one color, which newInstance passes in through the fragment
 * arguments.
 */
package com.alnorex.weshare.ui.common;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class EmptyStateFragment extends Fragment {
    private int color;

    public static EmptyStateFragment newInstance(int color) {
        EmptyStateFragment emptyStateFragment = new EmptyStateFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("color", color);
        emptyStateFragment.setArguments(bundle);
        return emptyStateFragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key falls back to black; with no arguments at all the field keeps its
            // default of 0, which is a fully transparent color.
            color = arguments.getInt("color", Color.BLACK);
        }
    }

    @Override
    public final View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new view is built on each call, so the color is applied again whenever the view is
        // recreated.
        View view = new View(getActivity());
        view.setBackgroundColor(color);
        return view;
    }
}
