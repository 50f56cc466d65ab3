/*
 * Shows photos in a grid page by page: only the first visibleCount entries of the shared photos
 * list are reported to the grid, and loadMore reveals up to 60 more at a time. getView binds each
 * cell through a PhotoGridViewHolder and chooses full-size or thumbnail loading by whether the
 * position falls in the highlight range. The overridden notifyDataSetChanged clamps visibleCount
 * to the list size, so every redraw keeps the count valid. resetThumbs works on a grid's existing
 * children and switches them all to full-size images.
 */
package com.alnorex.weshare.ui.adapter;

import android.graphics.Bitmap;
import android.support.v4.widget.GridAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnorex.weshare.R;
import com.alnorex.weshare.api.AvatarManager;
import com.alnorex.weshare.api.PhotoRepository;
import com.alnorex.weshare.model.Photo;
import com.alnorex.weshare.model.User;
import com.alnorex.weshare.util.ContentFormatter;
import com.alnorex.weshare.widget.LinkTouchMethod;

import java.util.List;

public class PhotoGridAdapter extends GridAdapter {
    public static final String TAG = PhotoGridAdapter.class.getSimpleName();
    private static final int PAGE_COUNT = 60;

    /**
     * Decoded lazily by the first PhotoGridViewHolder and shared as the avatar placeholder of all
     * cells.
     */
    Bitmap defaultBitmap;

    /**
     * The list passed to the constructor, changed in place by replacePhotos and addPhotos.
     */
    public List<Photo> photos;

    public PhotoGridListener listener;

    /**
     * Start is inclusive and end is exclusive; with both at 0, no cell is highlighted.
     */
    private int highlightStart = 0;
    private int highlightEnd = 0;

    /**
     * When true, no cell is highlighted, whatever the range.
     */
    public boolean hideHighlight = false;

    public PhotoGridAdapter(List<Photo> photos){
        super();
        this.photos = photos;
        resetVisibleCount();
    }

    /**
     * Number of leading photos shown; it is never above photos.size() after a redraw.
     */
    public int visibleCount;

    /**
     * Number of photos at the head of photos that came in with the last refresh; kept by
     * PhotoLoaderCallbacks.
     */
    public int newPhotoCount;

    /**
     * Example: with 150 photos, visibleCount goes 60, 120, 150 across two loadMore calls, after
     * which this returns false.
     */
    public final boolean hasMore(){
        if (photos.isEmpty()){
            return false;
        }
        boolean hasMore = visibleCount < photos.size();
        return hasMore;
    }

    public final void loadMore(){
        if (hasMore()){
            visibleCount = Math.min(photos.size(), visibleCount + PAGE_COUNT);
            notifyDataSetChanged();
        }
    }

    private void resetVisibleCount(){
        // Example: 25 photos give 25, and 200 photos give 60.
        visibleCount = photos.size() < PAGE_COUNT ? photos.size() : PAGE_COUNT;
    }

    /**
     * Clears the shared list before copying the new photos in, then shows the first page again.
     */
    public final void replacePhotos(List<Photo> photos){
        this.photos.clear();
        addPhotos(photos);
        resetVisibleCount();
        notifyDataSetChanged();
    }

    /**
     * Appends without redrawing or raising visibleCount, so new photos appear only after loadMore;
     * a null list adds nothing.
     */
    public final void addPhotos(List<Photo> photos){
        if (photos != null){
            this.photos.addAll(photos);
        }
    }


    /**
     * Example: start 3 and length 2 highlight positions 3 and 4.
     */
    public final void setHighlightRange(int start, int length){
        highlightStart = start;
        highlightEnd = start + length;
    }


    @Override
    public int getCount() {
        return visibleCount;
    }

    @Override
    public Object getItem(int position) {
        return photos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return ((Photo)getItem(position)).photoId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        final PhotoGridViewHolder holder;
        if (convertView == null) {
            getItemViewType(position);
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_grid_photo_item, null);
            holder = new PhotoGridViewHolder(this, view);

            view = holder.root;
            view.setTag(holder);
        } else  {
            view = convertView;
            holder = ((PhotoGridViewHolder)view.getTag());
        }

        // The index text is written on each bind, but the holder sets it GONE.
        holder.indexText.setText(String.valueOf(position));

        // Highlighted cells are given no thumbnail size and thumbnail mode off, while the others
        // ask for a 60 by 80 thumbnail.
        boolean shouldHighlight = (!hideHighlight) && highlightStart <= position && position < highlightEnd;
        if (shouldHighlight){
            holder.photoImage.setThumbSize(0, 0);
            holder.photoImage.setIsThumb(false);
        }else {
            holder.photoImage.setThumbSize(60, 80);
            holder.photoImage.setIsThumb(true);
        }
        final Photo photo = photos.get(position);

        User user = photo.getAuthor();
        CharSequence caption = ContentFormatter.formatUserName(user.getDisplayName(), photo.userId, user.userId);
        holder.captionText.setText(caption);
        holder.captionText.setMovementMethod(LinkTouchMethod.getInstance());
        String avatarName = AvatarManager.getAvatarName(user.userId);

        holder.avatarImage.setImageObject(avatarName);

        // Keeps the part of time before the first space; a time with no space is shown whole.
        String date = photo.time.split(" ")[0];
        holder.dateText.setText(date);

        // Example: 400 wide and 600 high gives 1.5; a zero width or height falls back to 1 and
        // avoids dividing by zero.
        double photoHeightRatio = (photo.width != 0 && photo.height != 0) ? (double) photo.height / photo.width : 1;
        holder.photoImage.setHeightRatio(photoHeightRatio);

        String imagePath = PhotoRepository.getImagePath(photo.path);
        holder.photoImage.setImageObject(imagePath);

        // The check is case-sensitive, so only a lowercase .gif suffix shows the badge.
        if (photo.path.endsWith(".gif")){
            holder.gifBadge.setVisibility(View.VISIBLE);
        }else {
            holder.gifBadge.setVisibility(View.GONE);
        }
        // New listeners on each bind make a recycled cell act on its current photo; the image and
        // the whole cell share one open listener.
        holder.avatarImage.setOnClickListener(new AuthorClickListener(this, photo));
        View.OnClickListener photoClick = new PhotoOpenListener(this, photo);
        holder.photoImage.setOnClickListener(photoClick);
        holder.root.setOnClickListener(photoClick);


        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        // Keeps getCount within the list after removals; for example, visibleCount 60 with 40
        // photos left becomes 40.
        visibleCount = Math.min(visibleCount, photos.size());
        super.notifyDataSetChanged();
    }

    /**
     * Expects every tagged child to hold a PhotoGridViewHolder, and skips null children and
     * children with no tag. Each remaining cell is switched to full-size loading and reloaded.
     */
    public static void resetThumbs(ViewGroup gridView){
        int count = gridView.getChildCount();

        for (int idx = 0; idx < count; ++idx){
            View child = gridView.getChildAt(idx);
            if (child == null){
                continue;
            }
            PhotoGridViewHolder holder = (PhotoGridViewHolder) child.getTag();
            if (holder == null){
                continue;
            }
            holder.photoImage.setThumbSize(0, 0);
            holder.photoImage.setIsThumb(false);
            holder.photoImage.reloadImage(true);
        }
    }
}
