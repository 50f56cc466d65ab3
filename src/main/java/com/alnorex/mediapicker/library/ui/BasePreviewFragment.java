/*
 * Fragment with a public action listener field and a getTitle that returns null unless a subclass
 * overrides it.
 */
package com.alnorex.mediapicker.library.ui;

import android.support.v4.app.Fragment;

public class BasePreviewFragment extends Fragment {
    public PreviewActionListener listener;

    public String getTitle() {
        return null;
    }
}
