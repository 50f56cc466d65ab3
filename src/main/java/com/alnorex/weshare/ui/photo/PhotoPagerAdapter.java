/*
 * Backs the zoom page's ViewPager with a list of local file paths, one page per path. Each page
 * inflates a layout with a PhotoView and a progress bar, sends taps to the shared listener, and
 * asks the image loader for the file URI, with PhotoImageLoadListener switching the spinner. Pages
 * are tagged with their path so getItemPosition can find where a page moved after the list
 * changes, which DeletePhotoDialogListener relies on.
 */
package com.alnorex.weshare.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.weshare.R;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

final class PhotoPagerAdapter extends PagerAdapter {
    final PhotoZoomPage page;
    /**
     * Both tap adapters read this on each tap. While it is null, taps do nothing.
     */
    ZoomActionListener listener;
    /**
     * Page order and count come straight from this list. Callers edit it directly and then call
     * notifyDataSetChanged.
     */
    List<String> paths;

    private final DisplayImageOptions options;

    public PhotoPagerAdapter(PhotoZoomPage page) {
        this.page = page;
        // Options are built once and shared by all pages: memory caching on, exact scaling,
        // RGB_565 bitmaps at 2 bytes per pixel instead of 4 for ARGB_8888, and EXIF orientation
        // applied.
        DisplayImageOptions.Builder optionsBuilder = new DisplayImageOptions.Builder();
        optionsBuilder.cacheInMemory(true);
        optionsBuilder.imageScaleType(ImageScaleType.EXACTLY);
        DisplayImageOptions.Builder configBuilder = optionsBuilder.bitmapConfig(Bitmap.Config.RGB_565);
        configBuilder.considerExifParams(true);
        this.options = configBuilder.build();
        paths = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key object, so an identity
        // comparison is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        String path = paths.get(position);

        View view = LayoutInflater.from(context).inflate(R.layout.item_photo_zoom, null);
        // getItemPosition later reads this path tag to locate the page.
        view.setTag(path);

        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        PhotoView photoView = (PhotoView) view.findViewById(R.id.photo_view);

        // Taps on the photo or beside it notify the listener
        photoView.setOnPhotoTapListener(new PhotoTapAdapter(this));
        photoView.setOnViewTapListener(new PhotoViewTapAdapter(this));

        String uri = "file://" + path;
        ImageLoaderHelper.getInstance()
                .displayImage(uri, photoView, options, new PhotoImageLoadListener(this, photoView, progressBar));
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        View itemView = (View) object;
        String path = (String) itemView.getTag();
        int index = paths.indexOf(path);
        // Example: after the path at index 1 is removed, the page tagged with the former index 2
        // path reports 1, and the removed page reports POSITION_NONE, so the pager destroys it.
        return (index == -1) ? POSITION_NONE : index;
    }
}
