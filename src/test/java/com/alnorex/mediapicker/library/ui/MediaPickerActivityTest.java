/*
 * Drives the media picker and its preview under Robolectric against a media store of three empty
 * image files. The tests cover multiple choice up to maxCount, checking in the preview, capturing
 * through the camera tile, single choice without the tile, and crop mode. Every test opens the
 * picker through startPicker, which fills the store, starts the activity and waits for the grid to
 * load. The positions passed to click count the camera tile as 0 whenever it is shown.
 */
package com.alnorex.mediapicker.library.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alnorex.mediapicker.library.IdRes;
import com.alnorex.mediapicker.library.media.ItemUtils;
import com.alnorex.mediapicker.library.model.MediaExtras;
import com.alnorex.mediapicker.library.model.MediaOptions;
import com.alnorex.mediapicker.library.model.MediaType;
import com.alnorex.weshare.TestBackend;
import com.alnorex.weshare.ui.video.VideoRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MediaPickerActivityTest {
    /**
     * Holds the image files and the crop output, in a new folder for each test.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void newProcess() throws Exception {
        // Clears the statics that TestBackend lists for a new process, such as the pending items
        // holder, so one test's selection cannot leak into the next.
        TestBackend.newProcess();
    }

    /** The media store: one image row per path, newest (highest id) first. */
    public static class Images extends ContentProvider {
        /**
         * Static so the test and the provider instance Robolectric builds share one list;
         * startPicker clears and refills it.
         */
        static final List<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }

        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Each row's values fill the requested projection by position: id, path, bucket name.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < paths.size(); i++) {
                // Ids count down from the list size, so the first path gets the highest id: with
                // three paths the ids are 3, 2, 1.
                cursor.addRow(new Object[] {paths.size() - i, paths.get(i), "Camera"});
            }
            return cursor;
        }

        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    private MediaPickerActivity startPicker(MediaOptions options) throws Exception {
        return startPicker(options, MediaType.IMAGE, null);
    }

    private MediaPickerActivity startPicker(MediaOptions options, MediaType type, Class<?> capturer) throws Exception {
        // Cleared first because the list is static and outlives each test.
        Images.paths.clear();
        for (int i = 0; i < 3; i++) {
            File image = new File(folder.getRoot(), "img" + i + ".jpg");
            // An empty file is enough, because the tests need only paths on disk and the crop test
            // supplies its own bitmap.
            image.createNewFile();
            Images.paths.add(image.getPath());
        }
        // Registers Images under the media store's authority, so the picker's queries reach it.
        Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MediaPickerActivity.class)
                .putExtra(MediaExtras.TYPE, type).putExtra(MediaExtras.OPTION, options).putExtra(MediaExtras.CAPTURER, capturer);
        // setup takes the activity through create, start and resume.
        MediaPickerActivity activity = Robolectric.buildActivity(MediaPickerActivity.class, intent).setup().get();
        // Items arrive through the main looper, which await idles until all three are there.
        TestBackend.await(() -> activity.mediaAdapter.items.size() >= 3);
        // Exactly three also shows the camera tile is not among the items, so item indexes 0 to 2
        // sit at grid positions 1 to 3 when the tile is shown.
        assertEquals(3, activity.mediaAdapter.items.size());
        return activity;
    }

    /** As the photo wall opens it: maxCount alone (20 there) makes the choice multiple. */
    private MediaPickerActivity startMultiPicker() throws Exception {
        MediaOptions options = new MediaOptions();
        // With 2 as the cap, the third image clicked in a test goes past it.
        options.maxCount = 2;
        return startPicker(options);
    }

    /** Position 0 is the camera tile. */
    private static void click(MediaPickerActivity activity, int position) {
        // Builds the cell view the adapter would hand out and clicks it at that position, as a tap
        // on the grid does.
        activity.gridView.performItemClick(activity.mediaAdapter.getView(position, null, activity.gridView), position, 0);
    }

    @Test
    public void picksTwoOfThreeImagesAndRefusesOnePastMaxCount() throws Exception {
        MediaPickerActivity activity = startMultiPicker();
        // The buckets from MediaStore: all photos, then the album the rows name.
        assertEquals(2, activity.bucketAdapter.items.size());
        assertEquals("Camera", activity.bucketAdapter.items.get(1).name);
        assertEquals(3, activity.bucketAdapter.items.get(1).count);
        // Positions 1 and 2 are chosen; position 3 is refused, which the toast checked next shows.
        for (int position = 1; position <= 3; position++) {
            click(activity, position);
        }
        assertEquals("最多只能选择2个图片", ShadowToast.getTextOfLatestToast());
        // Send returns the selection at once, with no preview step.
        activity.findViewById(IdRes.send_btn).performClick();

        ShadowActivity shadow = shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The expected paths are the first two items, those under positions 1 and 2, in that
        // order.
        assertEquals(ItemUtils.extractPaths(activity.mediaAdapter.items.subList(0, 2)),
                shadow.getResultIntent().getStringArrayListExtra(MediaExtras.PATHS));
    }

    @Test
    public void previewCheckingAndUncheckingDecideWhatDoneReturns() throws Exception {
        MediaPickerActivity picker = startMultiPicker();
        ShadowActivity pickerShadow = shadowOf(picker);
        // The preview action is offered even though nothing has been chosen yet.
        assertTrue(pickerShadow.getOptionsMenu().findItem(IdRes.action_preview).isVisible());
        pickerShadow.clickMenuItem(IdRes.action_preview);
        // The preview runs as its own activity, built here from the intent the picker started; its
        // result is handed back by hand below.
        Intent previewIntent = pickerShadow.getNextStartedActivityForResult().intent;

        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, previewIntent).setup().get();
        ViewPager pager = (ViewPager) preview.findViewById(IdRes.view_pager);
        // Checks the first image, then the third, then unchecks the first, so only the third stays
        // chosen.
        preview.checkView.performClick();
        pager.setCurrentItem(2);
        preview.checkView.performClick();
        pager.setCurrentItem(0);
        preview.checkView.performClick();
        preview.findViewById(IdRes.send_btn).performClick();

        // Delivers the preview's result to the picker as a returning activity would, after which
        // the picker finishes with it.
        pickerShadow.receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(Activity.RESULT_OK, pickerShadow.getResultCode());
        // subList(2, 3) is the third image alone.
        assertEquals(ItemUtils.extractPaths(picker.mediaAdapter.items.subList(2, 3)),
                pickerShadow.getResultIntent().getStringArrayListExtra(MediaExtras.PATHS));
    }

    /** As the video wall opens it: single choice, VideoRecord as the capture activity. */
    @Test
    public void cameraTileRecordsWithTheCaptureActivityAndReturnsTheVideo() throws Exception {
        MediaOptions options = new MediaOptions();
        // Single choice, so the captured video is returned without any further step.
        options.multiSelect = false;
        MediaPickerActivity picker = startPicker(options, MediaType.VIDEO, VideoRecord.class);
        click(picker, 0);
        ShadowActivity shadow = shadowOf(picker);
        Intent capture = shadow.getNextStartedActivityForResult().intent;
        // The camera tile starts the capture class passed in the intent, not a system action.
        assertEquals(VideoRecord.class.getName(), capture.getComponent().getClassName());
        // The output path is read from the capture request so the result can be compared with it.
        String output = ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath();

        // An empty reply intent is enough, because the expected path is the output the picker
        // chose.
        shadow.receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Arrays.asList(output), shadow.getResultIntent().getStringArrayListExtra(MediaExtras.PATHS));
    }

    @Test
    public void capturedImageJoinsTheSelectionUnlessItIsFullAndTheTileCanBeOff() throws Exception {
        // Runs once with room left (1 of 2 chosen) and once full (2 of 2).
        for (int selected = 1; selected <= 2; selected++) {
            MediaPickerActivity picker = startMultiPicker();
            for (int position = 1; position <= selected; position++) {
                click(picker, position);
            }
            click(picker, 0);
            ShadowActivity shadow = shadowOf(picker);
            Intent capture = shadow.getNextStartedActivityForResult().intent;
            // Without a capture class, an image request uses the system capture action.
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
            // Read before the capture result arrives, so it holds only the tapped images.
            ArrayList<String> expected = ItemUtils.extractPaths(picker.mediaAdapter.selectedItems);
            if (selected < 2) {
                // With one chosen, the capture joins as the second; with two the selection is full
                // and it is left out.
                expected.add(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
            }
            // A null data intent, so the picker must rely on the output path it set.
            shadow.receiveResult(capture, Activity.RESULT_OK, null);
            // After the capture the picker starts another activity carrying the paths, and that
            // list is what is checked.
            assertEquals(expected, shadow.getNextStartedActivityForResult().intent.getStringArrayListExtra(MediaExtras.PATHS));
        }

        // Without the tile the first cell is the newest image; a single choice returns it at once.
        MediaOptions options = new MediaOptions();
        options.showCamera = false;
        options.multiSelect = false;
        MediaPickerActivity single = startPicker(options);
        // With the tile off, position 0 is the first item, and Images gave the first path the
        // highest id.
        click(single, 0);
        // Single choice finishes at once, without the send button.
        assertEquals(Arrays.asList(Images.paths.get(0)), shadowOf(single).getResultIntent().getStringArrayListExtra(MediaExtras.PATHS));
    }

    @Test
    public void cropModeWritesTheCroppedImageAtTheOutputPath() throws Exception {
        MediaOptions options = new MediaOptions();
        // A 1:1 aspect and a 50 by 50 cap together fix the expected output size.
        options.cropEnabled = true;
        options.aspectWidth = 1;
        options.aspectHeight = 1;
        options.maxWidth = 50;
        options.maxHeight = 50;
        options.outputPath = folder.getRoot() + "/crop.jpg";
        MediaPickerActivity picker = startPicker(options);
        // In crop mode a tap opens the preview for that image.
        click(picker, 1);
        ShadowActivity pickerShadow = shadowOf(picker);
        Intent previewIntent = pickerShadow.getNextStartedActivityForResult().intent;

        MediaPreviewActivity preview = Robolectric.buildActivity(MediaPreviewActivity.class, previewIntent).setup().get();
        ((ImageView) preview.findViewById(IdRes.image)).setImageBitmap(Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888));
        preview.findViewById(IdRes.send_btn).performClick();
        pickerShadow.receiveResult(previewIntent, Activity.RESULT_OK, shadowOf(preview).getResultIntent());

        // The result names the output path from the options, not the source image.
        assertEquals(Arrays.asList(options.outputPath), pickerShadow.getResultIntent().getStringArrayListExtra(MediaExtras.PATHS));
        Bitmap cropped = BitmapFactory.decodeFile(options.outputPath);
        // A square taken from the 300 by 200 bitmap and capped at 50 on a side should come out 50
        // by 50.
        assertEquals(50, cropped.getWidth());
        assertEquals(50, cropped.getHeight());
    }
}
