/*
 * Looks up the views of one event row and sizes its banner. The banner height lives in static
 * fields shared by every holder: the first holder measures the screen width and its own horizontal
 * padding. All later holders reuse that height without measuring again, whatever their own
 * padding.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.VolleyImageView;

public final class EventViewHolder extends RecyclerView.ViewHolder {
    /**
     * Zero means not yet computed; once set, both fields keep their value for the life of the
     * process.
     */
    private static int screenWidth = 0;
    private static int cachedImageHeight = 0;

    public final VolleyImageView bannerView;
    public final VolleyImageView avatarView;
    public final ImageView featuredIcon;
    public final View footerView;
    public final TextView subjectView;
    public final TextView viewCountView;
    public final View clickableArea;

    public EventViewHolder(View itemView, Bitmap placeholderBitmap) {
        super(itemView);

        this.clickableArea = itemView.findViewById(R.id.clickable_area);
        this.footerView = itemView.findViewById(R.id.list_item_event_footer);
        this.avatarView = (VolleyImageView) itemView.findViewById(R.id.list_item_event_avatar);
        this.subjectView = (TextView) itemView.findViewById(R.id.list_item_event_subject);
        this.viewCountView = (TextView) itemView.findViewById(R.id.list_item_event_views);
        this.bannerView = (VolleyImageView) itemView.findViewById(R.id.list_item_event_image);
        this.featuredIcon = (ImageView) itemView.findViewById(R.id.list_item_event_featured_icon);
        this.avatarView.setDefaultImageBitmap(placeholderBitmap);

        // Banner height is 40% of the screen width minus padding, computed once and shared
        ViewGroup.LayoutParams layoutParams = bannerView.getLayoutParams();
        if (cachedImageHeight == 0) {
            final int totalPadding = itemView.getPaddingLeft() + itemView.getPaddingRight();
            final Context context = itemView.getContext();
            if (screenWidth == 0) {
                screenWidth = context.getResources().getDisplayMetrics().widthPixels;
            }

            // For a 1080 px wide screen with 16 px padding per side: (1080 - 32) * 0.4 = 419.2,
            // truncated to 419.
            cachedImageHeight = (int) ((screenWidth - totalPadding) * 0.4f);
        }
        // Only the height is changed; the width keeps whatever the layout file gave it.
        layoutParams.height = cachedImageHeight;
    }
}
