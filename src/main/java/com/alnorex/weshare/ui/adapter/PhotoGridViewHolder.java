/*
 * Caches the views of one photo grid cell and sets their fixed options once at creation, so
 * PhotoGridAdapter only has to rebind data. The first holder created for an adapter decodes the
 * default bitmap and stores it on the adapter, and every later holder reuses it as the avatar
 * placeholder.
 */
package com.alnorex.weshare.ui.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.DynamicHeightImageView;
import com.alnorex.weshare.widget.VolleyImageView;

final class PhotoGridViewHolder {
    final PhotoGridAdapter adapter;

    View root;
    public  final VolleyImageView avatarImage;
    public  final TextView dateText;
    public  final TextView captionText;
    public final DynamicHeightImageView photoImage;
    public final TextView indexText;
    public final ImageView gifBadge;

    public PhotoGridViewHolder(PhotoGridAdapter adapter, View root){
        this.adapter = adapter;
        if (adapter.defaultBitmap == null){
            adapter.defaultBitmap = BitmapFactory.decodeResource(root.getResources(), R.drawable.image_default);
        }
        this.root = root;

        photoImage = (DynamicHeightImageView)root.findViewById(R.id.photo);
        avatarImage = (VolleyImageView)root.findViewById(R.id.avatar);
        dateText = (TextView)root.findViewById(R.id.date);
        captionText = (TextView) root.findViewById(R.id.caption);
        indexText = (TextView) root.findViewById(R.id.index);
        gifBadge = (ImageView)root.findViewById(R.id.gifBadge);

        avatarImage.setDefaultImageBitmap(adapter.defaultBitmap);
        // A failed photo load shows the grid default drawable and can be retried by clicking.
        photoImage.setRetryOnClick(true);
        photoImage.setErrorImageResId(R.drawable.grid_default);

        // Hidden here, although the adapter still writes the position into it on each bind.
        indexText.setVisibility(View.GONE);

    }

}
