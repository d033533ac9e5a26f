/*
 * Shows one fixed coordinate on a map. onCreate reads "latitude" and "longitude" doubles from the
 * launching intent, asks for location permission if neither fine nor coarse is granted, and starts
 * the map view. When the map is ready, the callback stores it and draws one marker at that point
 * with the camera zoomed to level 16. The map view's lifecycle is forwarded from onResume,
 * onPause, onSaveInstanceState and onDestroy. Day/night icons and colors are applied at creation
 * and again through a theme-manager callback that is registered in onCreate and removed in
 * onDestroy.
 */
package com.alibaba.griver.map.openlocation;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.alibaba.griver.base.common.logger.GriverLogger;
import com.alibaba.griver.core.ui.activity.GriverBaseFragmentActivity;
import com.alibaba.griver.map.R;
import com.alibaba.griver.map.apmap.AdapterAMap;
import com.alibaba.griver.map.apmap.AdapterCameraUpdateFactory;
import com.alibaba.griver.map.apmap.AdapterTextureMapView;
import com.alibaba.griver.map.apmap.OnAdapterMapReadyCallback;
import com.alibaba.griver.map.apmap.model.AdapterBitmapDescriptorFactory;
import com.alibaba.griver.map.apmap.model.AdapterLatLng;
import com.alibaba.griver.map.apmap.model.AdapterMarkerOptions;
import com.alibaba.griver.uimode.DayNightResUtil;
import com.alibaba.griver.uimode.GriverThemeManager;
import com.alibaba.griver.uimode.api.UiMode;
import com.alibaba.griver.uimode.callback.ConfigurationCallback;

public class GriverOpenLocationActivity extends GriverBaseFragmentActivity implements ConfigurationCallback {
	public static final String TAG = "GriverMapActivity";
    /**
     * Tags the permission request so onRequestPermissionsResult can recognise its own result.
     */
    private static final int REQUEST_CODE = 101;
    private AdapterTextureMapView apMapView;
    /**
     * Stays null until the map-ready callback runs, and onDrawSingleEx dereferences it, so drawing
     * must wait for that callback.
     */
    private AdapterAMap aMap;
	private double longitude;
	private double latitude;
	private ImageView ivBackBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		// Returning here skips setContentView and map setup, leaving apMapView null, which is why
		// the lifecycle methods null-check it.
		if (intent == null) {
			GriverLogger.d(TAG, "intent == null");
			return;
		}
		setContentView(R.layout.griver_map_activity_h5map);

		final View mNavBackBtn = findViewById(R.id.h5_nav_back);
		apMapView = (AdapterTextureMapView) findViewById(R.id.atm_open_loaction);
		ivBackBtn = (ImageView) findViewById(R.id.tv_back_button);

		mNavBackBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				GriverOpenLocationActivity.this.finish();
			}
		});
		// Missing extras default to 0, so an intent without coordinates centres the marker at
		// latitude 0, longitude 0.
		longitude = intent.getDoubleExtra("longitude", 0);
		latitude = intent.getDoubleExtra("latitude", 0);

        // ask for location permission if neither fine nor coarse is granted
        fetchLocation();

		// Any failure in creating or initialising the map is only logged, and the activity stays
		// open without a marker.
		try {
            // initialize map
			apMapView.onCreate(savedInstanceState);
			apMapView.initMap(new OnAdapterMapReadyCallback() {
                @Override
                public void onAdapterMapReady(AdapterAMap map) {
                    aMap = map;
                    // Uses the fields set from the intent above, which are already assigned before
                    // initMap is called.
                    onDrawSingleEx(new AdapterLatLng(latitude, longitude));
                }
            });
		} catch (Throwable e) {
			GriverLogger.e(TAG, "open H5MapActivity fail: " + Log.getStackTraceString(e));
		}

		// Applies the current mode once, and registering the callback lets later UI-mode changes
		// re-apply it through onConfigurationChanged.
		applyViewThemeResource(this);
		GriverThemeManager.getThemeManager().addConfigurationCallback(this);
	}
	
	/**
	 * Picks the day or night back icon and background color for the window and navigation bar,
	 * then updates the status bar, and only logs a missing resource instead of throwing.
	 */
	private void applyViewThemeResource(Context context) {
		if (context == null) {
			return;
		}

		try {
			ivBackBtn.setImageResource(DayNightResUtil.getDrawableId(R.drawable.griver_ui_ic_header_back, R.drawable.griver_ui_ic_header_back_night));

			int color = DayNightResUtil.getColor(this, com.alibaba.griver.base.R.color.griver_container_background_color,
					com.alibaba.griver.base.R.color.griver_container_background_color_night);
			DayNightResUtil.setWindowAndNavBarColor(this, color);
            setStatusBar();
		}catch (Resources.NotFoundException e){
			GriverLogger.e(TAG, "dark-mode resource not found.", e);
		}catch (Exception e){
			GriverLogger.e(TAG, "dark-mode resource set exception.", e);
		}
	}
	
	/**
	 * Must only run after aMap is assigned by the map-ready callback.
	 */
	public void onDrawSingleEx(AdapterLatLng position) {
		AdapterMarkerOptions markerOptions1 = createCenterMarker(position);
		aMap.addMarker(markerOptions1);
		aMap.moveCamera(AdapterCameraUpdateFactory
				.newLatLngZoom(position, 16));
	}

    private AdapterMarkerOptions createCenterMarker(AdapterLatLng centerPos) {
        AdapterMarkerOptions centerMarkerOption = new AdapterMarkerOptions();
        centerMarkerOption.position(centerPos);
        centerMarkerOption.draggable(false);
        centerMarkerOption.zIndex(500);
        // An anchor of (0.5, 1.0) puts the icon's bottom centre on the coordinate, so the tip of
        // the pin marks the point.
        centerMarkerOption.anchor(0.5f, 1.0f);
        centerMarkerOption.icon(AdapterBitmapDescriptorFactory
                .fromResource(R.drawable.griver_map_marker));
        return centerMarkerOption;
    }
	
	@Override
	public void onResume() {
		super.onResume();
        if(apMapView != null) {
            apMapView.onResume();
        }
	}
	
	@Override
	public void onPause() {
		super.onPause();
        if(apMapView != null) {
            apMapView.onPause();
        }
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
        if(apMapView != null) {
            apMapView.onSaveInstanceState(outState);
        }
	}

    private void fetchLocation() {
        boolean hasFinePerssion = ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        boolean hasCoarsePerssion = ContextCompat.checkSelfPermission(this,
            Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;

        // Requests fine location only when both checks fail, so an existing coarse grant alone
        // suppresses the request.
        if (!hasFinePerssion && !hasCoarsePerssion) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_CODE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration, UiMode newUiMode) {
        // skip the theme refresh once the activity is finishing
        if (!this.isFinishing()){
            applyViewThemeResource(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when onCreate returned early on a missing intent.
        if(this.apMapView!=null){
            this.apMapView.onDestroy();
        }
        // Unregistering stops the theme manager from calling applyViewThemeResource on a destroyed
        // activity.
        GriverThemeManager.getThemeManager().removeConfigurationCallback(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first result is checked; when it is granted, fetchLocation re-checks both
        // permissions and requests nothing further.
        if (requestCode == REQUEST_CODE) {
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    fetchLocation();
                }
            }
        }
    }
}
