/*
 * Preference fragment that adds no preferences or behavior of its own; both lifecycle overrides
 * only call the superclass.
 */
package com.alnorex.weshare.ui.test;

import android.os.Bundle;
import android.support.v4.preference.PreferenceFragment;

public final class TestPreferenceFragment extends PreferenceFragment {

    /**
     * An empty Bundle is attached so getArguments() returns a Bundle, not null.
     */
    public static TestPreferenceFragment newInstance() {
        TestPreferenceFragment fragment = new TestPreferenceFragment();
        fragment.setArguments(new Bundle());
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
