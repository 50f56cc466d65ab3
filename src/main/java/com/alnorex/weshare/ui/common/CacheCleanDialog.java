/*
 * Shows a dialog with check boxes for the app's Cache, Video and Temp subdirectories, each next to
 * a label with its size, plus an "all" box that mirrors them. The constructor inflates the layout,
 * wires every box to this listener, builds the dialog and starts one CacheSizeTask per directory
 * to fill the size labels. onCheckedChanged keeps the "all" box and the three directory boxes in
 * step, and enables the confirm button only while at least one directory is ticked. Confirming
 * passes this object to ConfirmCleanListener, which runs CleanCacheTask; that task reads the
 * package-visible box fields.
 */
package com.alnorex.weshare.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alnorex.weshare.R;
import com.alnorex.weshare.util.FileUtils;

public class CacheCleanDialog implements CompoundButton.OnCheckedChangeListener {
    public static final String TAG = CacheCleanDialog.class.getSimpleName();

    public Context context;
    public AlertDialog dialog;
    private View view;
    CheckBox cacheCheckBox;
    private TextView cacheSizeText;
    CheckBox videoCheckBox;
    private TextView videoSizeText;
    CheckBox tempCheckBox;
    private TextView tempSizeText;
    private CheckBox allCheckBox;
    // True while no programmatic check update is in progress; guards against re-entrant callbacks.
    private boolean suppressEvents = true;

    public CacheCleanDialog(Context context) {
        this.context = context;
        view = LayoutInflater.from(context).inflate(R.layout.dialog_cache_clean, null);
        cacheCheckBox = (CheckBox) view.findViewById(R.id.cache_clean_cache_dir);
        cacheSizeText = (TextView) view.findViewById(R.id.cache_clean_cache_size);
        videoCheckBox = (CheckBox) view.findViewById(R.id.cache_clean_video_dir);
        videoSizeText = (TextView) view.findViewById(R.id.cache_clean_video_size);
        tempCheckBox = (CheckBox) view.findViewById(R.id.cache_clean_temp_dir);
        tempSizeText = (TextView) view.findViewById(R.id.cache_clean_temp_size);
        allCheckBox = (CheckBox) view.findViewById(R.id.cache_clean_all);

        cacheCheckBox.setOnCheckedChangeListener(this);
        videoCheckBox.setOnCheckedChangeListener(this);
        tempCheckBox.setOnCheckedChangeListener(this);
        allCheckBox.setOnCheckedChangeListener(this);

        // The positive button gets ConfirmCleanListener; the negative button has no listener, so
        // it only closes the dialog.
        dialog = new AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.cache_clean_dialog_title))
            .setView(view)
            .setPositiveButton(R.string.confirm, new ConfirmCleanListener(this))
            .setNegativeButton(R.string.cancel, null)
            .create();

        // Sizes are computed off the UI thread; each label shows the calculating text until its
        // task posts the result.
        updateSize(FileUtils.getAppSubDir("Cache"), cacheSizeText);
        updateSize(FileUtils.getAppSubDir("Video"), videoSizeText);
        updateSize(FileUtils.getAppSubDir("Temp"), tempSizeText);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // The confirm button's state is recomputed on every change, including the nested ones made
        // below, so it ends up matching the final state of the boxes.
        boolean enabled =
            cacheCheckBox.isChecked() || videoCheckBox.isChecked() || tempCheckBox.isChecked();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);

        // A change fired by the setChecked calls below returns here, so ticking "all" does not
        // come back through the directory branch and untick itself.
        if (!suppressEvents) return;
        suppressEvents = false;
        switch (compoundButton.getId()) {
            // Toggling "all" copies its state to the three directory boxes.
            case R.id.cache_clean_all:
                cacheCheckBox.setChecked(isChecked);
                videoCheckBox.setChecked(isChecked);
                tempCheckBox.setChecked(isChecked);
                break;
            case R.id.cache_clean_cache_dir:
            case R.id.cache_clean_video_dir:
            case R.id.cache_clean_temp_dir:
                // A directory box change sets "all" only when all three are ticked; for example,
                // unticking Video while every box is ticked clears "all" and leaves Cache and Temp
                // alone.
                if (cacheCheckBox.isChecked() && videoCheckBox.isChecked() && tempCheckBox
                    .isChecked()) {
                    allCheckBox.setChecked(true);
                } else {
                    allCheckBox.setChecked(false);
                }
                break;
            default:
                break;
        }
        suppressEvents = true;
    }

    private void updateSize(String dir, TextView sizeText) {
        new CacheSizeTask(this, sizeText, dir).execute();
    }
}
