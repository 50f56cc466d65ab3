/*
 * Two inlined int constants; users must recompile to see changed values.
 */
package com.alnorex.mediapicker.library;

public final class LayoutRes {
    public static final int media_picker_preview = 2131755030;
    public static final int media_picker_selector = 2131755031;

    public LayoutRes() {
    }
}
