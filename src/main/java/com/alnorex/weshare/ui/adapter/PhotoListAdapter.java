/*
 * Binds photos to list cards showing author, date, image, like count and like state. getView fills
 * a PhotoListViewHolder on first inflation and reuses it through the view tag. It then attaches
 * listeners that forward avatar, like and card taps to the public listener field. likeEnabled
 * decides whether the like button is active on each card the next time it is bound.
 */
package com.alnorex.weshare.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.widget.LinkTouchMethod;
import com.alnorex.weshare.widget.VolleyImageView;

import java.util.ArrayList;
import java.util.List;

public class PhotoListAdapter extends BaseAdapter{
    public static final String TAG = PhotoListAdapter.class.getSimpleName();

    private Context context;
    /**
     * Decoded once in the constructor and used as the avatar placeholder on every card.
     */
    private Bitmap defaultBitmap;

    private int currentUserId;
    /**
     * Filled by callers directly; this class has no add or replace method, so callers must call
     * notifyDataSetChanged after changing it.
     */
    public List<Photo> photos = new ArrayList<>();

    /**
     * Read in getView, so a change shows only after rows are rebound.
     */
    public boolean likeEnabled;
    public PhotoListListener listener;

    public PhotoListAdapter(Context context, int currentUserId){
        this.context = context;
        this.currentUserId = currentUserId;
        defaultBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.image_default);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    private Photo getPhoto(int index){
        return photos.get(index);
    }

    @Override
    public Object getItem(int i) {
        return getPhoto(i);
    }

    @Override
    public long getItemId(int i) {
        Photo post = getPhoto(i);
        return post.photoId;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup parent) {
        View view;
        final PhotoListViewHolder holder;

        if (convertView == null) {
            // Inflates with the constructor's context rather than the parent's.
            view = LayoutInflater.from(context).inflate(R.layout.view_list_photo_item, null);

            holder = new PhotoListViewHolder(this);
            holder.root = view;

            holder.avatarImage = (VolleyImageView) view.findViewById(R.id.avatar);
            holder.nameText = (TextView)view.findViewById(R.id.name);

            holder.dateText = (TextView)view.findViewById(R.id.date);
            holder.photoImage = (VolleyImageView)view.findViewById(R.id.photo);

            holder.likeIcon = (ImageView)view.findViewById(R.id.likeIcon);

            holder.likeCountText = (TextView)view.findViewById(R.id.likeCount);
            holder.likeButton = view.findViewById(R.id.likeButton);
            holder.gifBadge = (ImageView)view.findViewById(R.id.gifBadge);

            holder.avatarImage.setDefaultImageBitmap(defaultBitmap);

            view.setTag(holder);
        } else {
            view = convertView;
            holder = ((PhotoListViewHolder)view.getTag());
        }
        Photo photo = photos.get(i);
        User user = photo.getAuthor();
        String date = photo.time;
        // Expects time to contain a space and keeps the text before the first one; without a
        // space, substring gets -1 and throws.
        date = date.substring(0, date.indexOf(' '));

        // Compares the author's id with currentUserId when formatting the name.
        CharSequence caption = ContentFormatter.formatUserName(user.getDisplayName(), currentUserId, user.userId);
        holder.nameText.setText(caption);
        holder.nameText.setMovementMethod(LinkTouchMethod.getInstance());
        // setMovementMethod makes a TextView focusable; turning that off keeps the name from
        // taking focus away from the list row.
        holder.nameText.setFocusable(false);

        String avatarName = AvatarManager.getAvatarName(user.userId);
        holder.avatarImage.setImageObject(avatarName);

        String imagePath = PhotoRepository.getImagePath(photo.path);

        holder.photoImage.setImageObject(imagePath);

        holder.dateText.setText(date);

        // Example: a count of 12 is shown as (12).
        holder.likeCountText.setText("(" + photo.likeCount + ")");
        holder.likeIcon.setImageResource(photo.isLike ? R.drawable.like_icon : R.drawable.unlike_icon);

        // Only a lowercase .gif suffix shows the badge.
        if (photo.path.endsWith(".gif")){
            holder.gifBadge.setVisibility(View.VISIBLE);
        }else {
            holder.gifBadge.setVisibility(View.GONE);
        }

        holder.avatarImage.setOnClickListener(new UserClickListener3(this, user));

        // When likes are disabled, the button is only disabled and no new listener is attached for
        // this photo.
        if (likeEnabled){
            holder.likeButton.setEnabled(true);
            holder.likeButton.setOnClickListener(new LikeClickListener(this, photo));
        }else {
            holder.likeButton.setEnabled(false);
        }

        holder.root.setOnClickListener(new PhotoCardClickListener(this, photo));

        return view;
    }
}
