/*
 * Inflates one message_list_item row and holds its views for an adapter to fill: four image slots
 * sharing a placeholder, text fields, and the header, body and action sections. Each button gets a
 * listener class from this package that reads the listener field at click time, so it can be set
 * or swapped after construction and clicks are dropped while it is null. bindImage shows or hides
 * a single image slot.
 */
package com.alnorex.weshare.ui.comment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.widget.VolleyImageView;

public final class MessageViewHolder {
    /**
     * Slot 0 is the message image and 1 to 3 are thumbnails; initViews fills all four before the
     * placeholder loop, which would otherwise meet null entries.
     */
    public VolleyImageView[] images = new VolleyImageView[4];

    public TextView titleText;
    public ImageView iconImage;
    public TextView dateText;
    public TextView countText;
    public TextView authorText;
    public TextView statusText;
    public TextView moreText;

    public View headerView;
    public View bodyView;
    public View actionView;

    public View view;

    public MessageActionListener listener;

    public MessageViewHolder(Context context) {
        this.view = LayoutInflater.from(context).inflate(R.layout.message_list_item, null);
        initViews();
    }

    private void initViews() {
        this.images[0] = (VolleyImageView) this.view.findViewById(R.id.message_image);
        this.images[1] = (VolleyImageView) this.view.findViewById(R.id.thumb_image_1);
        this.images[2] = (VolleyImageView) this.view.findViewById(R.id.thumb_image_2);
        this.images[3] = (VolleyImageView) this.view.findViewById(R.id.thumb_image_3);

        // One decoded placeholder bitmap is shared by all four image views instead of being
        // decoded per view.
        final Bitmap defaultBitmap = BitmapFactory.decodeResource(this.view.getResources(), R.drawable.event_cover_placeholder);
        for (VolleyImageView image : this.images) {
            image.setDefaultImageBitmap(defaultBitmap);
        }

        this.titleText  = (TextView) this.view.findViewById(R.id.title);
        this.iconImage  = (ImageView) this.view.findViewById(R.id.icon);
        this.dateText   = (TextView) this.view.findViewById(R.id.message_date);
        this.countText  = (TextView) this.view.findViewById(R.id.message_count);
        this.authorText = (TextView) this.view.findViewById(R.id.message_author);
        this.statusText = (TextView) this.view.findViewById(R.id.event_status);
        this.moreText   = (TextView) this.view.findViewById(R.id.more);

        this.headerView = this.view.findViewById(R.id.message_item_header);
        this.bodyView   = this.view.findViewById(R.id.message_item_body);
        this.actionView = this.view.findViewById(R.id.message_item_action);

        this.view.findViewById(R.id.reply).setOnClickListener(new ReplyButtonClickListener(this));

        LikeButtonClickListener clickListener = new LikeButtonClickListener(this);
        this.view.findViewById(R.id.like).setOnClickListener(clickListener);
        this.moreText.setOnClickListener(clickListener);

        this.view.findViewById(R.id.avatar).setOnClickListener(new MoreButtonClickListener(this));
        this.view.findViewById(R.id.delete).setOnClickListener(new DeleteButtonClickListener(this));
    }

    /**
     * Index -1 hides the view with INVISIBLE, so it keeps its space in the layout, and clears its
     * image; any other index is turned into a URL by AvatarManager.getAvatarName and shown.
     */
    public static void bindImage(VolleyImageView imageView, int index) {
        if (index == -1) {
            imageView.setVisibility(View.INVISIBLE);
            imageView.setImageObject(null);
        } else {
            String url = AvatarManager.getAvatarName(index);

            imageView.setVisibility(View.VISIBLE);
            imageView.setImageObject(url);
        }
    }
}
