/*
 * Looks up and keeps the child views of one inflated event card so EventCardAdapter can rebind
 * recycled cards without searching again; the holder is stored as the item view's tag. The four
 * member avatar views are grouped into an array whose length caps how many members a card shows,
 * and each avatar gets the adapter's default bitmap up front.
 */
package com.alnorex.weshare.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

final class CardViewHolder {

    final EventCardAdapter owner;
    View itemView;

    public CardViewHolder(EventCardAdapter adapter, View view) {
        this.owner = adapter;
        this.itemView = view;

        titleView       = (TextView) this.itemView.findViewById(R.id.cell_title);
        subjectView     = (TextView) this.itemView.findViewById(R.id.cell_subject);
        descriptionView = (TextView) this.itemView.findViewById(R.id.cell_description);
        dateView        = (TextView) this.itemView.findViewById(R.id.cell_date);
        locationView    = (TextView) this.itemView.findViewById(R.id.cell_location);
        actionButton    = (TextView) this.itemView.findViewById(R.id.cell_action);
        statusLabel     = (TextView) this.itemView.findViewById(R.id.cell_label);
        detailsContainer   = this.itemView.findViewById(R.id.cell_detail_container);
        memberCountView = (TextView) this.itemView.findViewById(R.id.cell_detail_membercount);
        // Array order is slot order: EventCardAdapter puts the i-th member id in index i and hides
        // the slots left over.
        thumbnailViews  = new VolleyImageView[] {
            (VolleyImageView) this.itemView.findViewById(R.id.cell_detail_member_avatar1),
            (VolleyImageView) this.itemView.findViewById(R.id.cell_detail_member_avatar2),
            (VolleyImageView) this.itemView.findViewById(R.id.cell_detail_member_avatar3),
            (VolleyImageView) this.itemView.findViewById(R.id.cell_detail_member_avatar4),
        };
        expandIcon = (ImageView) this.itemView.findViewById(R.id.cell_expand);
        expandableView = this.itemView.findViewById(R.id.cell_detail);

        for (int i = 0; i < thumbnailViews.length; i++) {
            // Set once per inflated view, so recycled cards keep it without rebinding.
            thumbnailViews[i].setDefaultImageBitmap(adapter.defaultBitmap);
        }
    }

    /**
     * Final fields declared after the constructor are legal because each is assigned exactly once
     * in it.
     */
    public final TextView titleView, subjectView, descriptionView, dateView, locationView, statusLabel, memberCountView;
    public final View detailsContainer;
    public final TextView actionButton;
    public final VolleyImageView thumbnailViews[];
    public final ImageView expandIcon;
    public final View expandableView;
}
