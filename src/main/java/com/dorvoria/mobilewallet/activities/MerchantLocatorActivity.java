/*
 * Shows merchants from a local database as map pins and lets the user pick one from a searchable,
 * category-filtered dialog. onCreate checks location permission; once it is granted, either at
 * once or in onRequestPermissionsResult, loadMap and startLocationUpdates run. onMapReady then
 * starts LoadMerchantsTask, which reads merchants off the main thread and pins them all.
 * addAllMarkers appends one marker per merchant in order, so a marker's index in markers equals
 * its merchant's index in merchants, which the dialog's row click relies on. The dialog and its
 * filter listeners share selectedCategory and filteredIndices through public fields.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.adapter.MarkerInfoAdapter;
import app.ui.adapter.MerchantLocatorAdapter;

import app.ui.binding.BankPickerDialogBinding;
import app.ui.binding.ImageGridBinding2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import app.cache.AddressDatabase;
import app.config.AppConstants;
import androidx.core.graphics.drawable.DrawableCompat;
import app.permission.PermissionChecker;
import app.res.AppResourceIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.StyleRes;
import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.PermissionUtils;
import app.util.init.ActivityInjector;

import com.dorvoria.mobilewallet.network.models.MerchantLocatorResponse;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerchantLocatorActivity extends IdleLogoutActivity implements OnMapReadyCallback, android.location.LocationListener, GoogleMap.OnMarkerClickListener {
    private GoogleMap mMap;
    private ImageGridBinding2 binding;
    private Toolbar toolbar;
    private ImageView logoView;
    private Activity activity;
    private Context context;
    /**
     * LoadMerchantsTask replaces this list as a whole; until then it is empty, so a dialog opened
     * before loading finishes lists no merchants.
     */
    private ArrayList<MerchantLocatorResponse> merchants = new ArrayList<>();
    /**
     * Pins in insertion order. Entry i pairs with merchants entry i for pins made by
     * addAllMarkers; addMarkerAt appends extra pins after them.
     */
    private ArrayList<Marker> markers = new ArrayList<>();
    private LatLng currentLatLng;
    private FusedLocationProviderClient fusedLocationClient;
    private LocationRequest locationRequest;
    private LocationCallback locationCallback;
    private ProgressDialog progressDialog;
    private RelativeLayout filterContainer;
    private String toolbarTitle = "", extra;
    private AddressDatabase merchantRepository;
    /**
     * Written by CategorySelectListener; "All", in any case, means no category filter.
     */
    public String selectedCategory = "All";
    /**
     * Positions in merchants of the rows the dialog shows. It is empty both when no filter applies
     * and when no merchant matches the category.
     */
    public ArrayList<Integer> filteredIndices = new ArrayList<>();
    /**
     * Maps a marker id to its "lat,lng" text, which becomes the directions destination when that
     * marker's info window is tapped.
     */
    private HashMap<String, String> markerCoordinates = new HashMap<>();
    private MerchantLocatorResponse merchantResponse = new MerchantLocatorResponse();

    /**
     * Inflates the layout and wires the two header buttons: the icon opens the merchant chooser,
     * and the photo button recentres the map at zoom 15.
     */
    private void setupViews() {
        binding = ImageGridBinding2.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        logoView = binding.icon;
        toolbar = binding.toolbar;

        InsetsUtils.setupStatusBarTop(this ,binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this ,null ,binding.panelThree);

        binding.icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseMerchant(view);
            }
        });
        binding.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against taps before onMapReady. onCreate sets currentLatLng to 0,0, so a
                // tap before the first fix centres the map there.
                if(currentLatLng != null && mMap != null) {
                    mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                            currentLatLng, 15));
                }
            }
        });
    }

    /**
     * onCreate reads both extras: the logged-in flag decides whether the idle-logout timer is
     * cancelled, and the title is stored in toolbarTitle.
     */
    public static void launch(Activity toActivity, boolean isLoggedIn, String title) {
        Intent i = new Intent(toActivity, MerchantLocatorActivity.class);
        i.putExtra("is_logged_in_key", isLoggedIn);
        i.putExtra("toolbar_key", title);

        toActivity.startActivity(i);
    }

    /**
     * Removes the fused client callback and unregisters this activity from LocationManager. It
     * runs after the first fix and in onDestroy. It does nothing until startLocationUpdates has
     * created the client and callback, and any exception is only printed.
     */
    private void resetLocationTracker() {
        try {
            if(fusedLocationClient != null && locationCallback != null) {
                fusedLocationClient.removeLocationUpdates(locationCallback);
                LocationManager locationManager= (LocationManager) getSystemService(LOCATION_SERVICE);
                locationManager.removeUpdates(this);
                DebugLog.logKeyValue("map bug" ,"resetLocationTracker");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Pins every merchant in list order, which keeps the indices in markers aligned with the list.
     */
    public void addAllMarkers(ArrayList<MerchantLocatorResponse> merchants) {
        for(MerchantLocatorResponse merchant : merchants) {
            addMarker(merchant);
        }
    }
    /**
     * Builds a pin for the entry at index which of the given list, centres the camera on it at
     * zoom 15 and opens its info window. The search results call this, so each call appends a new
     * marker rather than reusing an existing one.
     */
    public void addMarkerAt(ArrayList<MerchantLocatorResponse> merchants, int which) {
        LatLng location = new LatLng(merchants.get(which).getLatitude(), merchants.get(which).getLongitude());
        String latText = merchants.get(which).getLatitude().toString();
        String lngText = merchants.get(which).getLongitude().toString();
        String category = merchants.get(which).getCategory();
        String title = merchants.get(which).getTitle();
        String address = merchants.get(which).getAddress();
        String time = merchants.get(which).getTime();
        String mpage = merchants.get(which).getNumber();
        // The info window adapter reads these '$'-separated parts from the snippet
        String customTitle = category + "$" + address + "$" + time + "$" + mpage;

        // The info window adapter and click listener are map-wide, so each call replaces the
        // previous ones. The listener gives directions to the tapped marker's recorded
        // coordinates.
        MarkerInfoAdapter markerInfoAdapter = new MarkerInfoAdapter(activity);
        mMap.setInfoWindowAdapter(markerInfoAdapter);

        Marker marker = mMap.addMarker(new MarkerOptions().position(location)
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.merchant_pin))
                .title(title)
                .snippet(customTitle));
        // The map-assigned id is the key, so the click listener can find this pin's coordinates
        // again; each Double is written with toString, for example "14.5,121.0".
        markerCoordinates.put(marker.getId() , latText + "," + lngText);

        LatLng longitudeLocation = new LatLng(merchants.get(which).getLatitude(), merchants.get(which).getLongitude());
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                longitudeLocation, 15));

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                DebugLog.logKeyValue("location" ,title + "=" + address);

                // The empty path segment adds a trailing slash after "dir", and the destination is
                // the text recorded for the tapped marker's id.
                Uri.Builder builder = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", markerCoordinates.get(marker.getId()));
                Uri mapUri = builder.build();

                // ACTION_VIEW passes the URL to whichever installed app handles it, such as a maps
                // app or a browser.
                Intent i = new Intent(Intent.ACTION_VIEW ,mapUri);
                getActivity().startActivity(i);
            }

        });

        // Opening the window at once shows the chosen result's details without a further tap.
        marker.showInfoWindow();
        markers.add(marker);
    }

    /**
     * Builds the same pin and snippet as addMarkerAt, but leaves the camera and info window alone,
     * because it runs once per merchant during the bulk load.
     */
    public void addMarker(MerchantLocatorResponse merchant) {
        LatLng location = new LatLng(merchant.getLatitude(), merchant.getLongitude());
        String latText = merchant.getLatitude().toString();
        String lngText = merchant.getLongitude().toString();
        String category = merchant.getCategory();
        String title = merchant.getTitle();
        String address = merchant.getAddress();
        String time = merchant.getTime();
        String number = merchant.getNumber();
        // With the parts "Services", "X", "Y" and "Z", the snippet is "Services$X$Y$Z". A '$'
        // inside any part would shift the fields, and a null part becomes the text "null".
        String customTitle = category + "$" + address + "$" + time + "$" + number;

        MarkerInfoAdapter markerInfoAdapter = new MarkerInfoAdapter(activity);
        // The adapter and info-window listener are map-wide, so each merchant's call overwrites
        // the previous ones with identically built ones.
        mMap.setInfoWindowAdapter(markerInfoAdapter);

        Marker marker = mMap.addMarker(new MarkerOptions().position(location)
                .icon(BitmapDescriptorFactory.fromResource(DrawableIds.merchant_pin))
                .title(title)
                .snippet(customTitle));
        String coordinates = latText + "," + lngText;
        markerCoordinates.put(marker.getId() , coordinates);

        mMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
            @Override
            public void onInfoWindowClick(Marker marker) {
                // Scans every entry for the tapped id. If none matches, value stays empty and the
                // destination parameter is sent empty.
                String id = marker.getId();
                String value="";
                for (Map.Entry<String, String> entry : markerCoordinates.entrySet()) {
                    String key = entry.getKey();
                    String v = entry.getValue();
                    if(id.equals(key)) {
                        value = v;
                    }
                }

                Uri.Builder builder = new Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("destination", value);
                Uri mapUri = builder.build();

                Intent i = new Intent(Intent.ACTION_VIEW ,mapUri);
                getActivity().startActivity(i);
            }
        });

        markers.add(marker);
    }

    /**
     * Shows a progress dialog that the first location result dismisses; the user may also cancel it.
     * Interval 0 asks for fixes as fast as the provider can give them.
     */
    @SuppressLint("MissingPermission")
    private void startLocationUpdates() {

        progressDialog = new ProgressDialog(activity ,StyleRes.progress_dialog_theme);
        progressDialog.setCancelable(true);
        progressDialog.setMessage(activity.getString(AppResourceIds.loading));
        progressDialog.show();

        // Each call builds a new client and request.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        locationRequest = new LocationRequest();
        locationRequest.setInterval(0);
        locationRequest.setFastestInterval(0);
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);

        // Usually mMap is still null here, because loadMap's getMapAsync delivers the map later,
        // so this check is skipped and onMapReady enables the location layer. With a map present
        // but neither permission held, the method returns before registering the callback, and the
        // dialog stays until the user cancels it.
        if (mMap != null) {
            if(PermissionChecker.checkSelfPermission(this ,
                    Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    || PermissionChecker.checkSelfPermission(this ,
                    Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                mMap.setMyLocationEnabled(true);
            } else {
                return;
            }
        }

        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                // Updates stop after the first location in the batch is handled: the dialog is
                // dismissed and resetLocationTracker removes this callback.
                for (Location location : locationResult.getLocations()) {
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    LatLng position = new LatLng(lat, lng);

                    currentLatLng = position;

                    if (mMap != null) {
                        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                                position, 15));
                        DebugLog.logKeyValue("map bug" ,"mMap != null");
                    }
                    progressDialog.dismiss();
                    resetLocationTracker();
                }
            }

            @Override
            public void onLocationAvailability(LocationAvailability locationAvailability) {
            }
        };

        try {
            if (fusedLocationClient != null) {
                // A null Looper makes the fused client deliver callbacks on the calling thread's
                // looper, which here is the main thread.
                fusedLocationClient.requestLocationUpdates(locationRequest,
                        locationCallback, null);
            }
        }catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the helper reports the permissions as granted, the map and location updates start at
     * once. Otherwise it requests them with code 1234, and the flow resumes in
     * onRequestPermissionsResult.
     */
    private void checkLocationPermission() {
        DebugLog.logKeyValue("map bug" ,"getLocationPermission");
        String[] permissions = PermissionUtils.LOCATION_PERMISSIONS;
        boolean permissionGranted = PermissionUtils.requestPermissionsIfNeededForActivity(this ,permissions ,"previously_requested_user_location_permission" ,getString(AppResourceIds.location_permission_required) ,1234);
        if(permissionGranted) {
            DebugLog.logKeyValue("map bug" ,"getLocationPermission accepted");
            loadMap();
            startLocationUpdates();
        } else {
            PermissionUtils.requestPermissions(this ,
                    permissions ,
                    1234);
            DebugLog.logKeyValue("map bug" ,"getLocationPermission rejecged");
        }
    }
    /**
     * Asynchronous: onMapReady receives the map later. The layout must contain a
     * SupportMapFragment under this id.
     */
    private void loadMap() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(ResourceIds.map);
        mapFragment.getMapAsync(this);
    }

    /**
     * Sets the label to the category in upper case, shows the matching merchants in the list and
     * returns their positions in merchants. For "All" it shows every merchant and returns an empty
     * list. Example: with categories [Food/Dining, Services, Food/Dining] and Food/Dining
     * selected, the rows show entries 0 and 2, and the result is [0, 2].
     */
    public final ArrayList<Integer> refreshFilteredList(ListView dialogList, TextView label) {
        label.setText(selectedCategory.toUpperCase());

        ArrayList<MerchantLocatorResponse> merc = new ArrayList<>();
        ArrayList<Integer> index = new ArrayList<>();
        if(selectedCategory.equalsIgnoreCase("all")) {
            // Hands the adapter the merchants list object itself, not a copy.
            merc = merchants;
        } else {
            int count = 0;
            for(MerchantLocatorResponse merchant : merchants) {
                if(merchant.getCategory().equals(selectedCategory)) {
                    merc.add(merchant);
                    index.add(count);
                }
                count++;
            }
        }
        dialogList.setAdapter(new MerchantLocatorAdapter(this, ColorIds.merchant_list_item ,merc));
        return index;
    }
    /**
     * Centres the map at zoom 15 on the given entry; which must be a valid index into that list.
     */
    public void moveCameraTo(ArrayList<MerchantLocatorResponse> merchants, int which) {
        LatLng latLng = new LatLng(merchants.get(which).getLatitude() ,merchants.get(which).getLongitude());
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(
                latLng, 15));
    }
    /**
     * Builds the merchant dialog. The list starts filtered by selectedCategory, typing in the
     * search box replaces both the list and its click handler, and the filter button opens the
     * category chooser for this dialog.
     */
    public void chooseMerchant(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        BankPickerDialogBinding dialogBinding = BankPickerDialogBinding.inflate(LayoutInflater.from(this.activity));

        filterContainer = dialogBinding.container;
        filterContainer.setVisibility(View.VISIBLE);
        builder.setView(dialogBinding.getRoot());

        AlertDialog dialog = builder.create();
        DialogUtils.toggleDialog(dialog);

        ListView dialogList = dialogBinding.billerInstitutionsListview;
        TextView title = dialogBinding.dialogTitleTextview;
        TextView filterLabel = dialogBinding.categoryLabel;
        View filterButton = dialogBinding.filterButton;

        if(dialogList != null) {
            title.setText("Merchants");

            // Keeps any category chosen in an earlier dialog, because selectedCategory lives on
            // the activity.
            filteredIndices = refreshFilteredList(dialogList ,filterLabel);

            dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Maps a row to a marker. With a filter, row p is merchant filteredIndices[p];
                    // without one, row p is merchant p. Example: with filteredIndices [0, 2],
                    // tapping row 1 centres on merchant 2 and opens the info window of markers
                    // entry 2.
                    int count = 0;
                    for (Marker marker : markers) {
                        if(filteredIndices.size() > 0) {
                            if(count == filteredIndices.get(position)) {
                                moveCameraTo(merchants, count);
                                marker.showInfoWindow();
                            }
                            count++;
                        } else {
                            if (count == position) {
                                moveCameraTo(merchants, count);
                                marker.showInfoWindow();
                            }
                            count++;
                        }
                    }
                    dialog.dismiss();
                }
            });

            dialogBinding.searchEdittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Keeps merchants whose title or address contains the typed text, ignoring
                    // case. Empty text matches every merchant, and selectedCategory is not
                    // applied.
                    ArrayList<MerchantLocatorResponse> filtered = new ArrayList<>();
                    filtered.clear();
                    for(int f=0 ; f<=merchants.size()-1 ; f++) {
                        if (merchants.get(f).getTitle().toLowerCase().contains(s.toString().toLowerCase())
                                || merchants.get(f).getAddress().toLowerCase().contains(s.toString().toLowerCase())) {
                            filtered.add(merchants.get(f));
                        }
                    }

                    MerchantLocatorAdapter adapter = new MerchantLocatorAdapter(MerchantLocatorActivity.this, ColorIds.merchant_list_item ,filtered);
                    dialogList.setAdapter(adapter);

                    // Replaces the category-list click handler, so after any typing, a row tap
                    // pins the result through addMarkerAt.
                    dialogList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes the search results, not merchants, so the pin is built
                            // from the filtered list.
                            addMarkerAt(filtered, position);
                            dialog.dismiss();
                        }
                    });
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });
        }

        // Created after the list and label exist, so the category chooser can refilter this
        // dialog's list.
        filterButton.setOnClickListener(new FilterClickListener(this, dialogList, filterLabel));
    }

    /**
     * Runs injection before super.onCreate. Then it sets up the views, extras, toolbar and idle
     * timer, and finally runs the permission check that starts the map flow.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;
        context = this;

        setupViews();

        Intent i = getIntent();
        Bundle bundle = i.getExtras();
        if(bundle != null) {
            toolbarTitle = bundle.getString("toolbar_key");
            extra = bundle.getString(AppConstants.BalanceKey);
        }

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            Drawable upArrow = DrawableCompat.wrap(activity.getResources().getDrawable(DrawableIds.up_arrow));
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        Intent intent = getIntent();
        // The idle-logout timer keeps running only for logged-in launches; an absent flag counts
        // as not logged in.
        if (!intent.getBooleanExtra("is_logged_in_key", false)
                && this instanceof IdleLogoutActivity) {
            ((IdleLogoutActivity) this).cancelTimer();
        }

        // Gives currentLatLng a non-null start value until the location callback replaces it.
        currentLatLng = new LatLng(0 ,0);
        checkLocationPermission();
    }

    @Override
    protected void onDestroy() {
        // Stops location updates before teardown, so no further callback reaches this activity.
        resetLocationTracker();
        super.onDestroy();
    }

    /**
     * The LocationListener methods are empty; fixes arrive only through the fused client callback.
     */
    @Override
    public void onLocationChanged(@NonNull Location location) {

    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderEnabled(@NonNull String provider) {

    }

    @Override
    public void onProviderDisabled(@NonNull String provider) {

    }

    /**
     * Stores the map for the other methods and enables the location layer if either permission is
     * held. Only then does it start loading merchants, so the pins are added to an existing map.
     */
    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        mMap = googleMap;

        mMap.getUiSettings().setMyLocationButtonEnabled(true);
        mMap.getUiSettings().setMapToolbarEnabled(false);

        if(PermissionChecker.checkSelfPermission(this ,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || PermissionChecker.checkSelfPermission(this ,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            mMap.setMyLocationEnabled(true);
        }
        mMap.setOnMarkerClickListener(this);

        DebugLog.logKeyValue("map bug" ,"onMapReady");

        // The task uses the activity field set in onCreate as its dialog context.
        new MerchantLocatorActivity.LoadMerchantsTask(this.activity).execute();
    }

    /**
     * Returning false also lets the map run its default marker behaviour, which centres on the
     * marker and shows its window.
     */
    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        marker.showInfoWindow();
        return false;
    }

    /**
     * If no permission is granted, a non-cancelable dialog is shown, and both of its buttons finish the
     * activity. An empty result array does nothing, so the screen stays without a map.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DebugLog.logKeyValue("map bug" ,"onRequestPermissionsResult");
        // Handles only the request made in checkLocationPermission; other codes reach only super.
        if(requestCode == 1234) {
            if(grantResults.length > 0) {
                // Granting either fine or coarse location is enough.
                boolean anyGranted = false;
                for(int result : grantResults) {
                    if(result == PackageManager.PERMISSION_GRANTED) {
                        anyGranted = true;
                    }
                }
                // The loop body decides on its first pass: with nothing granted it shows the
                // dialog and returns; otherwise the loop ends and the map loads.
                for(int i=0 ; i<grantResults.length ; i++) {
                    if(!anyGranted) {
                        new AlertDialog.Builder(this)
                                .setCancelable(false)
                                .setMessage(AppResourceIds.location_permission_required)
                                .setPositiveButton(AppResourceIds.go_to_settings, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        Intent i = new Intent();
                                        i.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        i.setData(Uri.fromParts("package" ,getPackageName() ,null));
                                        startActivity(i);
                                        // Calling finish after startActivity closes this screen
                                        // behind the settings page.
                                        finish();
                                    }
                                })
                                .setNegativeButton(AppResourceIds.cancel, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        finish();
                                    }
                                })
                                .create()
                                .show();

                        return;
                    }
                }
                loadMap();
                startLocationUpdates();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs a screen event named "Merchant Locator" on every resume, including the first.
        AnalyticsEvents.logEventFor(analytics ,this , "Merchant Locator");
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                finish();
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * An inner class, so it writes the activity's merchantRepository and merchants fields. The
     * non-cancelable dialog covers the load. doInBackground runs off the main thread, while
     * onPreExecute and onPostExecute run on it, so the pins are added on the UI thread.
     */
    public class LoadMerchantsTask extends AsyncTask<Void ,Void ,String> {
        private final ProgressDialog progressDialog;
        public LoadMerchantsTask(Context context) {
            progressDialog = new ProgressDialog(context ,StyleRes.progress_dialog_theme);
        }
        @Override
        protected void onPreExecute() {
            progressDialog.setCancelable(false);
            progressDialog.setMessage(getActivity().getString(AppResourceIds.loading));
            progressDialog.show();
        }
        @Override
        protected String doInBackground(Void... voids) {
            // Creates and opens a new repository on every run.
            merchantRepository = new AddressDatabase(getActivity());

            merchantRepository.open();
            merchants = merchantRepository.getMerchants();

            // Returns null; onPostExecute reads the loaded list from the merchants field instead.
            return null;
        }
        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();

            addAllMarkers(merchants);
        }
    }

    /**
     * Returns the activity stored in onCreate; it is null before onCreate runs.
     */
    Activity getActivity()
    {
        return activity;
    }
}
