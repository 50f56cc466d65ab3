/*
 * Loads an image file named by the launching intent, downsampled and optionally rotated, shows it
 * on a crop view, and turns the highlight's crop rectangle into the result. onCreate reads the
 * options into fields and starts a wait job. The finish menu action runs onSaveClicked, which cuts
 * the region out of bitmap, can clear everything outside a circle, and can resize to outputX by
 * outputY. It then either returns the bitmap inline in the result or hands it to a background save
 * job. saveOutput compresses a bitmap to saveUri, which is the input file itself, and finishes
 * with the path and the display rotation.
 */
package com.alnorex.weshare.ui.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.Region;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StatFs;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;
import android.widget.Toast;

import com.alnorex.weshare.R;
import com.alnorex.weshare.widget.crop.CropHighlight;
import com.alnorex.weshare.widget.crop.CropImageView;
import com.alnorex.weshare.widget.crop.CropMonitor;
import com.alnorex.weshare.widget.crop.CropRegistry;
import com.alnorex.weshare.widget.crop.CropUtils;
import com.alnorex.weshare.widget.crop.MonitoredActivity;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Crops an image file, optionally to a circle, and returns or saves the result.
 */
public class ImageCropPage extends MonitoredActivity {
    /**
     * Longest side, in pixels, that loadBitmap aims for when it picks a power-of-two sample size.
     */
    final int maxSize = 1024;

    /**
     * Crop aspect ratio; onCreate requires both as Integer extras and throws if either is missing.
     */
    int aspectX, aspectY;
    boolean circleCrop = false;
    /**
     * File URI of imagePath, so saveOutput writes over the image that was loaded; it stays null
     * only when no extras arrived.
     */
    Uri saveUri = null;
    ContentResolver contentResolver;

    /**
     * JPEG unless a circle crop is requested, which switches it to PNG.
     */
    Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    Bitmap bitmap;
    final Handler handler = new Handler();
    String imagePath;
    private int rotation;

    /**
     * When true, which is the default, onSaveClicked fits the crop to outputX by outputY by
     * resampling; when false it copies pixels 1:1, centered.
     */
    private boolean scale;
    /**
     * Read only when scale is on: false keeps a crop smaller than the output from being enlarged,
     * and it is centered on an otherwise empty bitmap instead.
     */
    private boolean scaleUpIfNeeded = true;
    boolean cropEnabled = true;

    public CropHighlight highlightView;
    CropImageView cropImageView;
    public boolean cropping;
    /**
     * Set by the first save click, so later clicks return early.
     */
    public boolean cropInProgress;
    /**
     * Requested output size; 0 in either one, which is what getInt gives when the extra is absent,
     * leaves the crop at its own size.
     */
    private int outputX;
    private int outputY;

    private final CropMonitor cropCallback = new CropMonitor();
    Runnable faceDetectRunnable = new FaceDetectTask(this);

    /**
     * Runs from the finish menu action and does nothing until highlightView exists; any exception
     * on the way finishes the activity without setting a result.
     */
    private void onSaveClicked() {
        try {
            if (cropInProgress || highlightView == null) {
                return;
            }
            cropInProgress = true;
            Rect rect = highlightView.getCropRect();
            int imageWidth = rect.width();
            int imageHeight = rect.height();
            Bitmap croppedImage = null;
            try {
                // Circle crops need an alpha channel for the cleared corners; other crops use the
                // smaller 16-bit format.
                croppedImage = Bitmap.createBitmap(imageWidth, imageHeight,
                        circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            } catch (Exception e) {
                throw e;
            }

            if (croppedImage != null) {
                Canvas canvas = new Canvas(croppedImage);
                Rect dstRect = new Rect(0, 0, imageWidth, imageHeight);
                // The crop rectangle of the full bitmap is copied 1:1, so the origin of
                // croppedImage is the top-left corner of rect.
                canvas.drawBitmap(bitmap, rect, dstRect, null);
                if (circleCrop) {
                    canvas = new Canvas(croppedImage);
                    Path path = new Path();
                    // The radius is half the width, so the circle touches the left and right edges
                    // and lies fully inside only when the crop is at least as tall as it is wide.
                    path.addCircle(((float) imageWidth) / 2F, ((float) imageHeight) / 2.0F, (float) imageWidth / 2.0F, Path.Direction.CW);
                    // DIFFERENCE limits drawing to the area outside the circle, so the CLEAR below
                    // makes only the corners transparent.
                    canvas.clipPath(path, Region.Op.DIFFERENCE);
                    canvas.drawColor(0, PorterDuff.Mode.CLEAR);
                }
                if (outputX != 0 && outputY != 0) {
                    if (scale) {
                        Bitmap old = croppedImage;
                        Matrix matrix = new Matrix();
                        Matrix scaler = null;
                        int dx = old.getWidth() - outputX;
                        int dy = old.getHeight() - outputY;
                        Bitmap scaled;
                        if (!scaleUpIfNeeded && (dx < 0 || dy < 0)) {
                            // Too small and no upscaling allowed: center the crop on an empty bitmap
                            scaled = Bitmap.createBitmap(outputX, outputY, Bitmap.Config.ARGB_8888);
                            Canvas c = new Canvas(scaled);
                            // When the crop is larger on one axis, dx1 or dy1 skips half the
                            // excess so that the middle is kept.
                            int dx1 = Math.max(0, dx / 2);
                            int dy1 = Math.max(0, dy / 2);
                            Rect srcRect = new Rect(
                                    dx1, dy1,
                                    Math.min(outputX, old.getWidth()) + dx1,
                                    Math.min(outputY, old.getHeight()) + dy1
                            );
                            // Example: a 200x300 crop into 400x400 gives dx -200 and dy -100, so
                            // srcRect is the whole crop (0,0,200,300) and dstRect2 is
                            // (100,50,300,350), drawn unscaled in the middle.
                            int dx2 = (outputX - srcRect.width()) / 2;
                            int dy2 = (outputY - srcRect.height()) / 2;
                            Rect dstRect2 = new Rect(dx2, dy2, outputX - dx2, outputY - dy2);
                            c.drawBitmap(old, srcRect, dstRect2, null);
                        } else {
                            float bitmapWidth = old.getWidth();
                            float bitmapHeight = old.getHeight();
                            // Scale to fill the output, skipping scale factors close to 1
                            if (bitmapWidth / bitmapHeight > (float) outputX / outputY) {
                                float ratio = outputY / bitmapHeight;
                                // Factors from 0.9 to 1.0 are skipped, so the crop is then at most
                                // about 11% larger than the output, and the center cut below trims
                                // the surplus.
                                if (ratio < 0.9F || ratio > 1.0F) {
                                    matrix.setScale(ratio, ratio);
                                    scaler = matrix;
                                }
                            } else {
                                float ratio = outputX / bitmapWidth;
                                if (ratio < 0.9F || ratio > 1.0F) {
                                    matrix.setScale(ratio, ratio);
                                    scaler = matrix;
                                }
                            }
                            Bitmap resized;
                            if (scaler != null) {
                                resized = Bitmap.createBitmap(old, 0, 0, old.getWidth(), old.getHeight(), scaler, true);
                            } else {
                                resized = old;
                            }
                            // Half of any surplus on each axis is skipped, so the outputX by
                            // outputY cut comes from the center.
                            int dx1 = Math.max(0, resized.getWidth() - outputX);
                            int dy1 = Math.max(0, resized.getHeight() - outputY);
                            scaled = Bitmap.createBitmap(resized, dx1 / 2, dy1 / 2, outputX, outputY);
                            // createBitmap can return its source unchanged, so each recycle checks
                            // identity first and the bitmap still in use is not freed.
                            if (resized != old && resized != scaled) {
                                resized.recycle();
                            }
                        }

                        if (old != scaled) {
                            old.recycle();
                        }
                        croppedImage = scaled;
                    } else {
                        // Without scaling, pixels are copied 1:1: a crop larger than the output is
                        // trimmed around its center, and a smaller one is centered inside the
                        // output.
                        Bitmap b = Bitmap.createBitmap(outputX, outputY,
                                circleCrop ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                        Canvas canvas1 = new Canvas(b);
                        Rect src = highlightView.getCropRect();
                        Rect dst = new Rect(0, 0, outputX, outputY);
                        // Example: crop rect (100,100,500,400) into 200x200 gives dx 100 and dy
                        // 50, so src shrinks to (200,150,400,350), dst stays whole, and the offset
                        // below moves src to (100,50,300,250) inside croppedImage.
                        int dx = (src.width() - dst.width()) / 2;
                        int dy = (src.height() - dst.height()) / 2;
                        src.inset(Math.max(0, dx), Math.max(0, dy));
                        dst.inset(Math.max(0, -dx), Math.max(0, -dy));
                        // croppedImage starts at the top-left of rect, so src is shifted from
                        // full-bitmap coordinates into its own.
                        src.offset(-rect.left, -rect.top);
                        canvas1.drawBitmap(croppedImage, src, dst, null);
                        croppedImage.recycle();
                        croppedImage = b;
                    }
                }

                final Bundle extras = getIntent().getExtras();
                // && binds tighter than ||, so the background save runs when there are no extras,
                // or when no "data" parcelable was passed and "return-data" is false; otherwise
                // the bitmap is returned inline.
                if (extras == null || extras.getParcelable("data") == null && !extras.getBoolean("return-data")) {
                    CropUtils.startBackgroundJob(this, getString(R.string.saving_image),
                            new SetCropBitmapTask(this, croppedImage), handler);
                } else {
                    Bundle myExtras = new Bundle();
                    // The bitmap itself travels in the result intent under "data", with the action
                    // "inline-data".
                    myExtras.putParcelable("data", croppedImage);
                    setResult(RESULT_OK, new Intent().setAction("inline-data").putExtras(myExtras));
                    finish();
                }

            }
        } catch (Exception e) {
            // Finishing without setResult leaves the activity's result at its default,
            // RESULT_CANCELED.
            finish();
        }
    }

    /**
     * Writes the cropped image to saveUri and finishes with the result.
     */
    void saveOutput(Bitmap croppedImage) {
        // With no saveUri nothing is written and no result is set, but the bitmap is still
        // recycled and the activity finishes.
        if (saveUri != null) {
            OutputStream outputStream = null;
            try {
                outputStream = contentResolver.openOutputStream(saveUri);
                if (outputStream != null) {
                    // Quality 100 gives the highest JPEG quality; PNG is lossless and ignores the
                    // value.
                    croppedImage.compress(compressFormat, 100, outputStream);
                }
            } catch (IOException e) {
                // A failed open cancels and returns before the result intent is built.
                setResult(RESULT_CANCELED);
                finish();
                return;
            } finally {
                CropUtils.closeQuietly(outputStream);
            }
            Bundle extras = new Bundle();
            // The result intent's action is the saved URI as a string, and it carries the source
            // path and the current display rotation.
            Intent intent = new Intent(saveUri.toString());
            intent.putExtras(extras);
            intent.putExtra("image-path", imagePath);
            int degrees = 0;
            // Maps the display's Surface rotation constant to degrees; ROTATION_0 and any other
            // value give 0.
            switch (getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
            intent.putExtra("orientation_in_degrees", degrees);
            setResult(RESULT_OK, intent);
        }
        croppedImage.recycle();
        finish();
    }

    private static Uri toFileUri(String path) {
        return Uri.fromFile(new File(path));
    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        contentResolver = getContentResolver();

        setContentView(R.layout.view_crop_page);
        cropImageView = (CropImageView) findViewById(R.id.crop_image);

        // The storage check only shows a toast and loading goes on either way: -2 means the query
        // itself threw, and 0 or less means little free space.
        int i = getAvailableMegabytes(this);
        String s = null;
        if (i == -2) {
            if (Environment.getExternalStorageState().equals("checking")) {
                s = getString(R.string.error_runint_mmc);
            } else {
                s = getString(R.string.error_accessmmc);
            }
        } else if (i <= 0) {
            s = getString(R.string.error_lowmmc);
        }
        if (s != null) {
            Toast.makeText(this, s, Toast.LENGTH_LONG).show();
        }
        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            // Any string value under "circleCrop" turns on circle mode; the value itself is not
            // read.
            if (extras.getString("circleCrop") != null) {
                if (Build.VERSION.SDK_INT >= 11) {
                    cropImageView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                }
                circleCrop = true;
                // JPEG has no alpha: the corners outside the circle are kept transparent as PNG.
                compressFormat = Bitmap.CompressFormat.PNG;

                // The required aspect extras read below overwrite this 1:1 pair.
                aspectX = aspectY = 1;
            }
            imagePath = extras.getString("image-path");
            saveUri = toFileUri(imagePath);

            bitmap = loadBitmap(this.imagePath);

            // Each aspect extra must be present as an Integer; a missing key or any other type
            // throws IllegalArgumentException out of onCreate.
            if (extras.containsKey("aspectX") && extras.get("aspectX") instanceof Integer) {
                aspectX = extras.getInt("aspectX");
            } else {
                throw new IllegalArgumentException("aspect_x must be integer");
            }
            if (extras.containsKey("aspectY") && extras.get("aspectY") instanceof Integer) {
                aspectY = extras.getInt("aspectY");
            } else {
                throw new IllegalArgumentException("aspect_y must be integer");
            }

            // getInt returns 0 for absent keys, which onSaveClicked treats as no output size.
            outputX = extras.getInt("outputX");
            outputY = extras.getInt("outputY");
            scale = extras.getBoolean("scale", true);
            scaleUpIfNeeded = extras.getBoolean("scaleUpIfNeeded", true);
            rotation = extras.getInt("rotate");

            // 旋转
            {
                // Rotates through a filtered matrix copy; createBitmap sizes the result to the
                // rotated bounds, so 90 or 270 degrees swaps width and height.
                if (rotation != 0) {
                    Bitmap bitmap2 = bitmap;
                    float rotation = this.rotation;

                    Matrix matrix = new Matrix();
                    matrix.postRotate(rotation);
                    bitmap2 = Bitmap.createBitmap(bitmap2, 0, 0, bitmap2.getWidth(), bitmap2.getHeight(), matrix, true);


                    bitmap = bitmap2;
                }
            }
        }
        // bitmap is null when there were no extras or when the file could not be read, and the
        // activity then closes.
        if (bitmap == null) {
            finish();
        } else if (!isFinishing()) {
            cropImageView.setBitmap(bitmap, true);
            CropUtils.startBackgroundJob(this, "Please wait\u2026", new CropWaitTask(this), handler);
        }
    }

    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize so that the longest side lands near maxSize. Returns null if the
     * file cannot be opened or read.
     */
    Bitmap loadBitmap(String imagePath) {
        Uri uri = toFileUri(imagePath);
        InputStream in = null;
        try {
            in = contentResolver.openInputStream(uri);
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int inSampleSize = 1;

            // inSampleSize is 2 raised to log2(longest side / maxSize), rounded to the nearest
            // integer. Example: 3000x2000 gives 3000/1024 ≈ 2.93 and log2 ≈ 1.55, which rounds to
            // 2, so inSampleSize is 4 and the bitmap is 750x500. A 1400-pixel side rounds to 0 and
            // stays at full size.
            if (o.outHeight > maxSize || o.outWidth > maxSize) {
                inSampleSize = (int) Math.pow(
                        2,
                        (int) Math.round(Math.log(maxSize
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5)));
            }

            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = inSampleSize;
            in = contentResolver.openInputStream(uri);
            Bitmap b = BitmapFactory.decodeStream(in, null, o2);
            in.close();

            return b;
        } catch (FileNotFoundException e) {
            new StringBuilder("file ").append(imagePath).append(" not found");
        } catch (IOException e) {
            new StringBuilder("file ").append(imagePath).append(" not found");
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // The zoom-out animation is applied right after finish, so it replaces the default exit
        // transition.
        overridePendingTransition(R.anim.zoom_out_fade_in, R.anim.do_nothing);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.edit_finish, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.action_finish:
                onSaveClicked();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("CropImage");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("CropImage");
        // Cancels this activity's crop callback in the shared CropRegistry each time the page
        // leaves the foreground.
        CropRegistry.getInstance().cancel(cropCallback);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bitmap != null) {
            bitmap.recycle();
        }
    }

    /**
     * Measures external storage when it is mounted and otherwise the app's files directory.
     * Returns the available bytes divided by 400000 and truncated, or -2 if the query throws.
     */
    private static int getAvailableMegabytes(Activity paramActivity) {
        int i = -2;
        try {
            File f = "mounted".equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory() : paramActivity.getFilesDir();
            StatFs localStatFs = new StatFs(f.toString());
            float l = (float) localStatFs.getAvailableBlocks() * localStatFs.getBlockSize();
            int j = (int) (l / 400000F);
            return j;
        } catch (Exception e) {
            return i;
        }

    }
}
