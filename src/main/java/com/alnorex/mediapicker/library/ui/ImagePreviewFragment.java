/*
 * Shows one image in a zoomable PhotoView and, in crop mode, turns the visible crop into a JPEG
 * file. newInstance stores the item and options in the arguments, and onCreate reads them back.
 * onCreateView sets up the crop frame and tap listeners, and onActivityCreated starts the
 * asynchronous load that ImageLoadListener follows. getTitle returns the written file's path in
 * crop mode and null otherwise.
 */
package com.alnorex.mediapicker.library.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.DisplayImageOptions.Builder;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.alnorex.mediapicker.library.LayoutIds;
import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.media.ImageLoaderHelper;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaItem;
import com.alnorex.mediapicker.library.model.MediaOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import uk.co.senab.photoview.PhotoView;

/**
 * Provides a touch-enabled zoomable view.
 *
 */
public class ImagePreviewFragment extends BasePreviewFragment {

    public static final String TAG = ImagePreviewFragment.class.getSimpleName();
    private MediaItem media;
    private MediaOptions options;
    /**
     * These are package-private so ImageLoadListener can switch their visibility while the image
     * loads.
     */
    PhotoView photoView;
    ProgressBar progressBar;

    /**
     * @param mediaItem the media item
     * @param options the options
     * @return the new ImagePreviewFragment
     */
    public static ImagePreviewFragment newInstance(MediaItem mediaItem, MediaOptions options) {
        final ImagePreviewFragment fragment = new ImagePreviewFragment();
        final Bundle args = new Bundle();
        args.putParcelable(MediaExtras.EXTRA_ITEM, mediaItem);
        args.putParcelable(MediaExtras.EXTRA_OPTIONS, options);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        media = args.getParcelable(MediaExtras.EXTRA_ITEM);
        options = args.getParcelable(MediaExtras.EXTRA_OPTIONS);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(LayoutIds.fragment_image_preview, null, true);
        progressBar = (ProgressBar) view.findViewById(IdRes.progress);
        photoView = (PhotoView) view.findViewById(IdRes.image);
        if (options.cropEnabled) {
            photoView.setCroppable(true);
            // Multiplying by 1f forces float division, so an aspect of 4 by 3 gives about 1.33
            // rather than the integer 1.
            photoView.setCropperRatio(1f * options.aspectWidth / options.aspectHeight);
        }
        // Both tap listeners forward to the fragment's listener, so a tap on the photo and a tap
        // on the space around it have the same effect.
        photoView.setOnPhotoTapListener(new PhotoTapListener(this));
        photoView.setOnViewTapListener(new ViewTapListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // load image
        final Builder builder = new Builder();
        // Caches decoded images in memory and scales decoding to the target size. It uses 16-bit
        // RGB_565 pixels, half the memory of ARGB_8888 with no alpha, and applies EXIF
        // orientation.
        builder.cacheInMemory(true);
        builder.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.EXACTLY);
        final Builder configured = builder.bitmapConfig(Bitmap.Config.RGB_565);
        configured.considerExifParams(true);
        final DisplayImageOptions options = configured.build();
        final ImageLoader imageLoader = ImageLoaderHelper.getInstance();
        imageLoader.displayImage(media.getUri(), photoView, options, new ImageLoadListener(this));
    }

    @Override
    public final String getTitle() {
        // Without cropping there is no file to return; PreviewDoneListener treats null as a cue to
        // fall back to the selected items.
        if (options.cropEnabled) {
            return cropAndSave();
        } else {
            return null;
        }
    }

    /**
     * Returns the written file's path, or null when the crop view yields no bitmap, compression
     * reports failure, or an IOException is thrown.
     */
    private String cropAndSave() {
        String result = null;
        // crop and save as temporary image file
        try {
            final Bitmap croppedBitmap = photoView.getCroppedImage();
            if (croppedBitmap != null) {
                String outputPath = this.options.outputPath;
                // Without a configured output path, the file goes into the loader's cache
                // directory, named with the current millisecond time and a .tmp suffix.
                if (outputPath == null) {
                    outputPath = com.nostra13.universalimageloader.utils.StorageUtils.getCacheDirectory(getActivity(), true).getAbsolutePath() + File.separator + String.valueOf(System.currentTimeMillis()) + ".tmp";
                }
                FileOutputStream out = new FileOutputStream(new File(outputPath));
                Bitmap scaledBitmap = croppedBitmap;
                final int targetWidth = this.options.maxWidth;
                final int targetHeight = this.options.maxHeight;
                // Both limits must be non-zero; a zero in either writes the cropped bitmap
                // unchanged.
                if (targetWidth != 0 && targetHeight != 0) {
                    scaledBitmap = uk.co.senab.photoview.d.a(croppedBitmap, targetWidth, targetHeight);
                    // The source bitmap is recycled only when the call returned a different
                    // object. If the same one came back, recycling it would leave nothing valid to
                    // compress.
                    if (croppedBitmap != scaledBitmap && !croppedBitmap.isRecycled()) {
                        croppedBitmap.recycle();
                    }
                }
                final boolean written = scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.close();
                // Set only after compress and close succeed, so a failed write returns null.
                if (written) {
                    result = outputPath;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
