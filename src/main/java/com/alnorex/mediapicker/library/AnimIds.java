/*
 * Copies four animation resource ids from the app's R class into constants of the picker package.
 */
package com.alnorex.mediapicker.library;

import com.alnorex.weshare.R;

public final class AnimIds {
    public static final int mask_alpha_in = R.anim.mask_alpha_in;
    public static final int mask_alpha_out = R.anim.mask_alpha_out;
    public static final int translate_down = R.anim.translate_down;
    public static final int translate_up = R.anim.translate_up;
}
