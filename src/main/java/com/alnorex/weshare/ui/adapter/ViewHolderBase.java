/*
 * Holds a root view, an icon and a title for a DrillDownAdapter owner; the private constructor
 * allows creation only from inside this class.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolderBase {

    final DrillDownAdapter owner;
    View rootView;
    ImageView iconView;
    TextView titleView;

    private ViewHolderBase(DrillDownAdapter owner) {
        this.owner = owner;
    }
}
