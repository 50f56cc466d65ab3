/*
 * Edits an event's place name and coordinates. onCreate looks up the event and exits if it is
 * deleted. Otherwise it keeps the original name and coordinates for comparison, fills a
 * single-line field, and inserts a map panel with a locate button backed by a reverse-geocoding
 * LocationHelper. The listener and callback classes are built with this page and can reach its
 * package-private fields and methods. On submit, a change to either the name or the coordinates is
 * saved through EventService.updateEventLocation. saveCoordinatesOnly sends the coordinates with a
 * null name, which passes clearLabel as true.
 */
package com.alnorex.weshare.ui.event;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mapapi.map.MyLocationData;
import com.alnorex.weshare.R;
import com.alnorex.weshare.api.EventService;
import com.alnorex.weshare.bdmap.LocationCallback;
import com.alnorex.weshare.bdmap.LocationHelper;
import com.alnorex.weshare.constants.ExtraKeys;
import com.alnorex.weshare.model.Event;
import com.alnorex.weshare.ui.common.EditTextPage;
import com.alnorex.weshare.util.ToastUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改活动地点页面。
 */
public class ChangeEventLocation extends EditTextPage {

    public static final String TAG = ChangeEventLocation.class.getSimpleName();

    // 无地点的文字。
    private String noLocationLabel;

    // 未知地点的文字。
    private String unknownLocationLabel;

    // 传入的地点。
    String location;

    // 传入的位置，作为比较用。
    private String originalLocation;

    // 传入的位置，作为比较用。
    private MyLocationData originalLocationData;

    /**
     * These are the currently chosen coordinates. They start equal to the event's, and they are
     * what saveLocation and onPrepareResult send out.
     */
    MyLocationData selectedLocationData;

    private View.OnClickListener clickListener = new ChangeEventLocationClickListener(this);

    private View.OnClickListener retryListener = new ChangeEventLocationRetryListener(this);

    // 传入的登录用户ID。
    private int eventId;

    // 传入的活动ID。
    private int position;

    // 原来的活动。
    private Event event;

    /**
     * This callback is handed to mapHelper in onCreate.
     */
    private LocationCallback locationCallback = new ChangeEventLocationLocateListener(this);

    /* ---------- Views ---------- */

    View mapContainer;

    View locateButton;

    ProgressBar progressBar;

    TextView statusText;

    /* ---------- 地图 ---------- */

    LocationHelper mapHelper;

    // 只保存坐标，不修改地点文字。
    final void saveCoordinatesOnly() {
        // Passing null makes saveLocation leave event.location untouched and send clearLabel as
        // true.
        saveLocation(null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        noLocationLabel = getString(R.string.no_location_label);
        unknownLocationLabel = getString(R.string.unknown_location_label);

        Intent intent = getIntent();
        eventId = intent.getIntExtra(ExtraKeys.userId, -1);
        position = intent.getIntExtra(ExtraKeys.eventId, -1);

        event = EventService.findEvent(eventId, position);

        if (event.isDeleted) {
            ToastUtils.showToast(this, R.string.event_is_deleted_error_message);
            finish();

        } else {
            // location and originalLocation both start at the event's name. Only originalLocation
            // is used for the change test in onSubmitSingle.
            location = originalLocation = event.location;
            double latitude = event.latitude;
            double longitude = event.longitude;
            // A separate baseline object keeps the original coordinates for the comparison in
            // onSubmitSingle, independent of the selection.
            originalLocationData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();
            selectedLocationData = new MyLocationData.Builder().latitude(latitude).longitude(longitude).build();

            mapHelper = new LocationHelper();
            // This turns on reverse geocoding and routes results to locationCallback. mapHelper is
            // stopped again in onDestroy.
            mapHelper.reverseGeocode = true;
            mapHelper.locationCallback = locationCallback;

            setFieldSingleLine();
            // A blank name or either placeholder label shows as an empty field rather than as the
            // label text.
            setFieldText(isEmptyLocation(originalLocation) ? "" : originalLocation);
            setFieldHint(getString(R.string.current_location_field_hint));
            setErrorText(getString(R.string.event_location_empty_error));

            View view = LayoutInflater.from(this).inflate(R.layout.fragment_change_event_location, null);

            mapContainer = view.findViewById(R.id.map_view_container);

            view.findViewById(R.id.map_view).setOnClickListener(clickListener);

            locateButton = view.findViewById(R.id.tv_current_location);
            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
            statusText = (TextView) view.findViewById(R.id.tv_current_location_status);

            locateButton.setOnClickListener(retryListener);

            addExtendViewAt(view, 1);
            // The map panel is revealed when the event's stored coordinates pass the check in
            // showMapIfSet.
            showMapIfSet();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mapHelper is still null when onCreate ended early for a deleted event, hence the check.
        if (mapHelper != null) {
            mapHelper.stop();
        }
    }

    final void showMapIfSet() {
        // The map shows when either coordinate differs from 999.999999; for example, (999.999999,
        // 120.0) still shows it. Only when both equal that value is visibility left unchanged.
        // This method never hides the panel.
        if (selectedLocationData.latitude != 999.999999 || selectedLocationData.longitude != 999.999999) {
            mapContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean isEmptyLocation(String value) {
        // This returns true for null or empty text and for either placeholder label, so all three
        // count as no location.
        return TextUtils.isEmpty(value) || value.equals(noLocationLabel) || value.equals(unknownLocationLabel);
    }

    @Override
    public final void onSubmitSingle(String value) {
        boolean originalEmpty = isEmptyLocation(originalLocation);
        boolean newEmpty = isEmptyLocation(value);

        // Two empty-like values count as unchanged, for example an original unknown-location label
        // and a submitted empty string. Any other pair is compared exactly.
        boolean locationChanged = originalEmpty && newEmpty ? false : !originalLocation.equals(value);
        // Coordinates are compared exactly as doubles, so any move of the selection counts as a
        // change.
        boolean locationDataChanged = originalLocationData.latitude != selectedLocationData.latitude || originalLocationData.longitude != selectedLocationData.longitude;

        if (locationChanged || locationDataChanged) {
            // Empty-like input is saved as the no-location label, never as blank text or the
            // unknown label.
            value = isEmptyLocation(value) ? noLocationLabel : value;
            // onValidationError serves as the save path here: it runs the superclass handling and
            // then saveLocation.
            onValidationError(value);
        } else {
            cancelAndFinish();
        }
    }

    @Override
    public final void onValidationError(String value) {
        super.onValidationError(value);
        saveLocation(value);
    }

    /**
     * The shared event is written before the request is sent. A null value keeps the old name and
     * passes clearLabel as true.
     */
    final void saveLocation(String value) {
        boolean clearLabel = value == null;
        if (!clearLabel) {
            // 地址。
            event.location = value;
        }
        event.latitude = selectedLocationData.latitude;
        event.longitude = selectedLocationData.longitude;

        ChangeEventLocationCallback callback = new ChangeEventLocationCallback(this, value);
        EventService.updateEventLocation(eventId, event, clearLabel, callback);
    }

    @Override
    public final void onPrepareResult(Intent intent) {
        // The result carries the selected coordinates, not the original ones.
        intent.putExtra(ExtraKeys.latitude, selectedLocationData.latitude);
        intent.putExtra(ExtraKeys.longitude, selectedLocationData.longitude);
    }

    // 根据定位状态更新界面。
    final void updateLocateState(int state) {
        // State 1 hides the map and disables the button while locating. State 2 forces the map
        // visible. State 3 shows it only if showMapIfSet allows. Any other value is ignored.
        switch (state) {
            case 1:
                mapContainer.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
                statusText.setText(R.string.locate_in_progress_text);
                locateButton.setEnabled(false);
                break;
            case 2:
                mapContainer.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
                statusText.setText(R.string.locate_idle_text);
                locateButton.setEnabled(true);
                break;
            case 3:
                showMapIfSet();
                progressBar.setVisibility(View.GONE);
                statusText.setText(R.string.locate_idle_text);
                locateButton.setEnabled(true);
                break;
            default:
                break;
        }
    }
}
