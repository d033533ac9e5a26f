/*
 * Shows the user's favorite billers in a two-tab pager and offers two entry points,
 * BillsPaymentActivity and AdaFormActivity. onCreate reads the toolbar key, account number and
 * starting tab from the intent extras, then calls loadFavorites. loadFavorites fetches the
 * favorites with a bearer Retrofit client, stores the server's maximum count, and rebuilds the
 * pager through populateFavorites. The fields favoriteCount and maxFavoriteCount are filled by
 * each load and passed to BillsPaymentActivity. deleteFavorite reloads the list after a successful
 * delete, and results from launched screens can also trigger a reload or close this screen. The
 * second tab is blocked twice: by a touch handler on the tab and by a page listener, and both show
 * an error dialog.
 */
package com.dorvoria.mobilewallet.activities;

import adapter.TabPagerAdapter;
import api.BillersApi;
import app.ui.binding.TabbedPagerBinding;
import app.billers.favorites.EnrolledBillersFragment;
import app.billers.favorites.FavoriteBillersFragment;
import app.util.init.ActivityInjector;
import keys.ExtraKeys;
import app.res.AppResourceIds;
import app.res.ColorIds;
import app.res.DrawableIds;
import app.res.StyleRes;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.dorvoria.mobilewallet.network.models.DeleteFavoriteRequest;
import com.dorvoria.mobilewallet.network.models.GetFavoritesResponse;
import com.dorvoria.mobilewallet.network.models.Response;
import com.google.android.material.tabs.TabLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Collections;

import app.util.AnalyticsEvents;
import app.util.DebugLog;
import app.util.DialogUtils;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.NetworkClients;

public class PayBillsActivity extends AppUtilityActivity {
    
    public TabbedPagerBinding binding;
    public Toolbar toolbar;
    public TabLayout tabLayout;
    public SwipeRefreshLayout refreshLayout;
    public ViewPager viewPager;

    /**
     * Set to this in onCreate. The anonymous callbacks and static helpers use it as the context
     * for dialogs, clients and intents.
     */
    public Activity activity;
    /**
     * Comes from the ExtraKeys.balanceKey extra and is forwarded under the same key to both
     * launched screens and to FavoriteBillersFragment. It stays null when the intent has no
     * extras.
     */
    public String accountNumber;
    public String initialAccountNumber;
    public String toolbarKey = "";
    /**
     * Index of the tab selected after each pager rebuild. It is read from the "mode_pag_bills_key"
     * extra and defaults to 0.
     */
    public int mode = 0;
    /**
     * Size of the most recently loaded favorites list. It is 0 until the first successful load and
     * is passed to BillsPaymentActivity.
     */
    public int favoriteCount = 0;
    /**
     * Server-supplied limit from GetFavoritesResponse.getMaxCount, stored before the pager is
     * rebuilt.
     */
    public int maxFavoriteCount = 0;

    private void initViews() {
        binding = TabbedPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        refreshLayout = binding.refreshLayout;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, viewPager);
        binding.scrollView.setFillViewport(true);

        int refreshColor = ColorIds.refresh_indicator_tint;

        // Restyle the spinner view of the refresh layout
        try {
            // Assumes the refresh layout's first child is its spinner ImageView. If the cast or
            // the tint fails, the catch logs the error and the default spinner stays.
            ImageView i = (ImageView)refreshLayout.getChildAt(0);
            i.setImageTintList(ColorStateList.valueOf(getResources().getColor(refreshColor)));
            i.setImageResource(DrawableIds.refresh_indicator_icon);
        }
        catch(Throwable x) {
            x.printStackTrace();
        }

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // loadFavorites shows its own blocking progress dialog, so the swipe indicator is
                // switched off at once instead of waiting for the request.
                refreshFavorites(PayBillsActivity.this);
                getRefreshLayout(PayBillsActivity.this).setRefreshing(false);
            }
        });

        // Opens BillsPaymentActivity for result with request code 1024. It passes the account plus
        // the current favorite count and maximum, so the values reflect the last completed load.
        binding.navLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(PayBillsActivity.this), BillsPaymentActivity.class);
                intent.putExtra("toolbar_key", "quick");
                intent.putExtra(BillsPaymentActivity.transferMethodKey, "text_input");
                intent.putExtra(ExtraKeys.balanceKey, getAccountNumber(PayBillsActivity.this));
                intent.putExtra("show_favorite_biller_button_key", true);
                intent.putExtra("favorite_count_flag_key", getFavoriteCount(PayBillsActivity.this));
                intent.putExtra("favorite_max_flag_key",getMaxFavoriteCount(PayBillsActivity.this));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivityForResult(intent, 1024);
            }
        });

        // Unlike the navLayout handler, this starts AdaFormActivity without expecting a result, so
        // onActivityResult never sees it.
        binding.headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PayBillsActivity.this, AdaFormActivity.class);
                intent.putExtra("toolbar_home_button_mode_key", "quick");
                intent.putExtra(AdaFormActivity.transferMethodKeyName, "text_input");
                intent.putExtra(ExtraKeys.balanceKey, getAccountNumber(PayBillsActivity.this));
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * Entry point for other screens. It always opens the first tab (mode 0) and uses
     * startActivityForResult, so the caller can receive the 9999 or 18 results this activity sets.
     */
    public static void start(Activity activity, String accountNumber) {

        Intent intent = new Intent(activity, PayBillsActivity.class);
        intent.putExtra("toolbar_key", "quick");
        intent.putExtra(ExtraKeys.balanceKey, accountNumber);
        intent.putExtra("mode_pag_bills_key", 0);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivityForResult(intent, 1024);
    }

    /**
     * The static helpers read or write fields, or call methods, of the instance they are given.
     * The anonymous listeners reach the activity's state through them.
     */
    public static void refreshFavorites(PayBillsActivity payBillsActivity) {
        payBillsActivity.loadFavorites();
    }

    public static SwipeRefreshLayout getRefreshLayout(PayBillsActivity payBillsActivity) {
        return payBillsActivity.refreshLayout;
    }

    public static Activity getActivity(PayBillsActivity payBillsActivity) {
        return payBillsActivity.activity;
    }

    public static String getAccountNumber(PayBillsActivity payBillsActivity) {
        return payBillsActivity.accountNumber;
    }

    public static int getFavoriteCount(PayBillsActivity payBillsActivity) {
        return payBillsActivity.favoriteCount;
    }

    public static int getMaxFavoriteCount(PayBillsActivity payBillsActivity) {
        return payBillsActivity.maxFavoriteCount;
    }
    /**
     * Assigns the field and returns the assigned value.
     */
    public static int setMaxFavoriteCount(PayBillsActivity payBillsActivity, int maxFavoriteCount) {
        return payBillsActivity.maxFavoriteCount = maxFavoriteCount;
    }


    public static void showFavorites(PayBillsActivity payBillsActivity, GetFavoritesResponse response) {
        payBillsActivity.populateFavorites(response);
    }

    /**
     * Rebuilds the whole pager from one server response. It makes a new adapter on every call, so
     * a reload replaces both fragments rather than updating them.
     */
    public final void populateFavorites(GetFavoritesResponse response) {

        // Two separate copies let each fragment own its list. Reversing puts the last element
        // returned first, so [A, B, C] becomes [C, B, A].
        ArrayList favoriteBillers = new ArrayList<>(response.getFavorites());
        ArrayList enrolledBillers = new ArrayList<>(response.getFavorites());

        Collections.reverse(favoriteBillers);
        Collections.reverse(enrolledBillers);
        favoriteCount = favoriteBillers.size();

        // Tab titles come from the strings given to addFragment, because setupWithViewPager reads
        // the adapter's page titles.
        TabPagerAdapter adapter = new TabPagerAdapter(this.getSupportFragmentManager());
        adapter.addFragment(FavoriteBillersFragment.newInstance(favoriteBillers, accountNumber), "FAVORITE BILLERS");
        adapter.addFragment(EnrolledBillersFragment.newInstance(enrolledBillers), "ENROLLED ADA");
        adapter.notifyDataSetChanged();
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Restores the tab chosen by the launch extra. With mode 1, the page listener below would
        // immediately send the user back to the first tab.
        viewPager.setCurrentItem(mode);
        viewPager.setOffscreenPageLimit(0);

        // The first child of the TabLayout is the strip that holds one view per tab. Each tab gets
        // a right margin of 20 px, for example two tabs gives two margins.
        ViewGroup vg = (ViewGroup) tabLayout.getChildAt(0);

        for (int i = 0; i < vg.getChildCount(); i++) {
            View tab = vg.getChildAt(i);
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) tab.getLayoutParams();
            p.setMargins(0, 0, 20, 0);
            tab.setLayoutParams(p);
            tabLayout.requestLayout();
        }

        // Scrolling that reaches page 1 shows the error and selects tab 0 again, so swipes cannot
        // leave the user on the second page.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The second tab is not available yet; jump back to the first one
                if(position == 1) {
                    DialogUtils.showErrorDialog(getActivity(PayBillsActivity.this), "This module is not yet available");
                    getTabLayout(PayBillsActivity.this).getTabAt(0).select();
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

        });

        // Index 1 is the second tab in the strip. This assumes populateFavorites has just added
        // exactly two fragments.
        LinearLayout linearLayout = (LinearLayout) tabLayout.getChildAt(0);
        View linearTab = linearLayout.getChildAt(1);

        // Swallow touches on the second tab
        linearTab.setOnTouchListener(new View.OnTouchListener(){
            // Returning true consumes every touch event, so a tap never reaches the tab's click
            // handling and it is never selected.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                DialogUtils.showErrorDialog(getActivity(PayBillsActivity.this), "This module is not yet available");
                return true;
            }
        });
    }

    public static TabLayout getTabLayout(PayBillsActivity payBillsActivity) {
        return payBillsActivity.tabLayout;
    }

    /**
     * Result 9999 is passed on unchanged to this activity's caller, and the screen closes. Result
     * 18 reloads the favorites and records 18 for the caller while keeping this screen open. Any
     * other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode == 9999) {
            Intent _result = new Intent();
            setResult(9999, _result);
            finish();
        }
        else if(resultCode == 18) {
            loadFavorites();
            Intent _result = new Intent();
            setResult(18, _result);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        // Injection runs before super.onCreate, so injected members already exist for the rest of
        // setup.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;

        initViews();
        setSupportActionBar(toolbar);
        Bundle extras = getIntent().getExtras();

        // Without extras, the fields keep their defaults: toolbarKey stays "", accountNumber stays
        // null and mode stays 0.
        if (extras != null) {
            toolbarKey = extras.getString("toolbar_key");

            accountNumber = extras.getString(ExtraKeys.balanceKey);
            initialAccountNumber = accountNumber;
            mode = extras.getInt("mode_pag_bills_key", 0);
        }
        
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

            Drawable drawable = MediaUtils.getTintedDrawable(activity, DrawableIds.nav_back_icon, ColorIds.toolbar_icon_tint);
            getSupportActionBar().setHomeAsUpIndicator(drawable);
        }
        
        // First load. Each later reload comes from the refresh swipe, a 18 result, or a successful
        // delete.
        loadFavorites();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Any menu item, including the home-as-up arrow, finishes the activity.
        finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sends a delete request for one favorite id. On server code 0 it reloads the list, which
     * shows a second progress dialog after this one is dismissed.
     */
    public void deleteFavorite(String favoriteId) {

        // When no client is available, no request is sent and only the refresh layout is
        // re-enabled.
        Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);

        if(client != null) {

            final ProgressDialog dialog = new ProgressDialog(activity, StyleRes.progress_dialog_theme);
            // A non-cancelable dialog blocks input until one of the callbacks dismisses it. Every
            // path through both callbacks dismisses it.
            dialog.setCancelable(false);
            dialog.setMessage(activity.getString(AppResourceIds.progress_message));
            dialog.show();

            Call<Response> exchangeRatesCall = client
                    .create(BillersApi.class)
                    .deleteFavorite(new DeleteFavoriteRequest(favoriteId));

            exchangeRatesCall.enqueue(new Callback<Response>() {
                @Override
                public void onFailure(Call<Response> apiCall, Throwable throwable) {
                    // A transport failure re-enables refresh, logs the throwable's message as a
                    // "network" error, and shows a fixed request-failed message.
                    getRefreshLayout(PayBillsActivity.this).setEnabled(true);
                    dialog.dismiss();

                    AnalyticsEvents.logReceivingBanksError(
                            getActivity(PayBillsActivity.this),
                            throwable.getLocalizedMessage(),
                            throwable.getLocalizedMessage(), "network");

                    DialogUtils.showErrorDialog(getActivity(PayBillsActivity.this),
                            getActivity(PayBillsActivity.this).getString(AppResourceIds.request_failed_message));
                }

                @Override
                public void onResponse(Call<Response> apiCall, retrofit2.Response<Response> apiResponse) {
                    dialog.dismiss();
                    DebugLog.logMessage(favoriteId);

                    if(apiResponse.isSuccessful()) {
                        Response response = apiResponse.body();
                        // An HTTP success can still carry a non-zero application code. Only code 0
                        // counts as a completed delete.
                        if(response.getCode() == 0) {
                            refreshFavorites(PayBillsActivity.this);
                        }
                        else {
                            // A non-zero code shows apiResponse.message() as the message rather than a
                            // fixed text.
                            DialogUtils.showErrorDialog(
                                    getActivity(PayBillsActivity.this),
                                    apiResponse.message());
                        }
                    }
                    else {


                        // For an HTTP error, the log is tagged "server" when isNotCancelRequest
                        // accepts the status code, and "network" otherwise. handleErrorCode then
                        // receives the code in both cases.
                        if(isNotCancelRequest(apiResponse.code())) {
                            AnalyticsEvents.logReceivingBanksError(
                                    getActivity(PayBillsActivity.this),
                                    getActivity(PayBillsActivity.this).getString(AppResourceIds.server_error_title) + " " + getActivity(PayBillsActivity.this).getString(AppResourceIds.server_error_detail),
                                    apiResponse.code() + " " + apiResponse.message(), "server");
                        } else {
                            AnalyticsEvents.logReceivingBanksError(
                                    getActivity(PayBillsActivity.this),
                                    getActivity(PayBillsActivity.this).getString(AppResourceIds.network_error_title), apiResponse.code() + " " + apiResponse.message(), "network");
                        }

                        handleErrorCode(apiResponse.code(), getActivity(PayBillsActivity.this));
                    }
                }
            });
        }
        else {
            refreshLayout.setEnabled(true);
        }
    }

    /**
     * Fetches the favorites list with the same client, dialog and error handling as
     * deleteFavorite. On code 0 it hands the response to populateFavorites.
     */
    public final void loadFavorites() {

        Retrofit client = NetworkClients.createBearerClientWithDefaults(activity);

        if(client != null) {

            final ProgressDialog dialog = new ProgressDialog(activity, StyleRes.progress_dialog_theme);
            dialog.setCancelable(false);
            dialog.setMessage(activity.getString(AppResourceIds.progress_message));
            dialog.show();

            Call<GetFavoritesResponse> exchangeRatesCall = client
                    .create(BillersApi.class)
                    .getFavorites();

            exchangeRatesCall.enqueue(new Callback<GetFavoritesResponse>() {
                @Override
                public void onFailure(Call<GetFavoritesResponse> apiCall, Throwable throwable) {
                    getRefreshLayout(PayBillsActivity.this).setEnabled(true);
                    dialog.dismiss();

                    AnalyticsEvents.logReceivingBanksError(
                            getActivity(PayBillsActivity.this),
                            throwable.getLocalizedMessage(),
                            throwable.getLocalizedMessage(), "network");

                    DialogUtils.showErrorDialog(getActivity(PayBillsActivity.this),
                            getActivity(PayBillsActivity.this).getString(AppResourceIds.request_failed_message));
                }

                @Override
                public void onResponse(Call<GetFavoritesResponse> apiCall, retrofit2.Response<GetFavoritesResponse> apiResponse) {
                    dialog.dismiss();

                    if(apiResponse.isSuccessful()) {
                        GetFavoritesResponse response = apiResponse.body();
                        if(response.getCode() == 0) {
                            // The maximum is stored before populateFavorites runs, so the count
                            // and the limit always come from the same response.
                            setMaxFavoriteCount(PayBillsActivity.this, response.getMaxCount());
                            showFavorites(PayBillsActivity.this, response);
                        }
                        else {
                            DialogUtils.showErrorDialog(
                                    getActivity(PayBillsActivity.this),
                                    apiResponse.message());
                        }
                    }
                    else {
                        if(isNotCancelRequest(apiResponse.code())) {
                            AnalyticsEvents.logReceivingBanksError(
                                    getActivity(PayBillsActivity.this),
                                    getActivity(PayBillsActivity.this).getString(AppResourceIds.server_error_title) + " " + getActivity(PayBillsActivity.this).getString(AppResourceIds.server_error_detail),
                                    apiResponse.code() + " " + apiResponse.message(), "server");
                        } else {
                            AnalyticsEvents.logReceivingBanksError(
                                    getActivity(PayBillsActivity.this),
                                    getActivity(PayBillsActivity.this).getString(AppResourceIds.network_error_title), apiResponse.code() + " " + apiResponse.message(), "network");
                        }

                        handleErrorCode(apiResponse.code(), getActivity(PayBillsActivity.this));
                    }
                }
            });
        }
        else {
            refreshLayout.setEnabled(true);
        }
    }
}
