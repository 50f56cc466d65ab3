/*
 * Looks up and keeps the child views of one inflated event list row so EventListAdapter can rebind
 * recycled rows; the holder is stored as the row's tag. Only the creator avatar gets the adapter's
 * default bitmap, set once at construction.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.CheckableImage;
import com.alnorex.weshare.widget.VolleyImageView;

final class EventListViewHolder {

    final EventListAdapter adapter;
    View itemView;

    public EventListViewHolder(EventListAdapter adapter, View view) {
        this.adapter = adapter;
        this.itemView = view;

        bannerView      = (VolleyImageView) this.itemView.findViewById(R.id.cell_image);
        avatarView      = (VolleyImageView) this.itemView.findViewById(R.id.cell_avatar);
        titleView       = (TextView) this.itemView.findViewById(R.id.cell_title);
        subjectView     = (TextView) this.itemView.findViewById(R.id.cell_subject);
        locationView    = (TextView) this.itemView.findViewById(R.id.cell_location);
        detailLabelOne  = (TextView) this.itemView.findViewById(R.id.cell_date_begin);
        detailLabelTwo  = (TextView) this.itemView.findViewById(R.id.cell_time_end);
        badgeView       = (TextView) this.itemView.findViewById(R.id.cell_badge);
        checkBox        = (CheckableImage) this.itemView.findViewById(R.id.cell_check);

        avatarView.setDefaultImageBitmap(adapter.defaultBitmap);
    }

    /**
     * Final fields declared after the constructor are each assigned exactly once in it.
     */
    public final VolleyImageView bannerView, avatarView;
    public final TextView titleView, subjectView, locationView, detailLabelOne, detailLabelTwo, badgeView;
    public final CheckableImage checkBox;
}
