/*
 * Hosts the wallet's main screen: a toolbar, a bottom navigation bar and one fragment container
 * that switches between the dashboard and the account fragment. onCreate reads a password from the
 * launching intent, builds the views, and shows a dashboard built with that password on first
 * creation only. Navigation taps and the scan button both pass through one selection listener.
 * Results from other screens are sorted by code in onActivityResult to refresh the dashboard,
 * recheck session state or open transaction history, with shared session values kept in static
 * fields of DrawerSessionState.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ActivityMainBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.myaccount.DashboardFragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;

import app.util.init.ActivityInjector;

import java.util.List;

import app.config.DrawerSessionState;
import app.res.ArrayIds;
import app.res.AppResourceIds;
import app.res.AttrIds;
import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;
import app.util.PlayServicesChecker;
import app.util.Validator2;
import app.util.DialogUtils;

import app.myaccount.MyAccountFragment;

/**
 * Receives both form-validation callbacks, registered in onCreate, and dashboard interaction
 * callbacks.
 */
public class MainActivity extends WalletAbstractActivity implements Validator.ValidationListener, DashboardFragment.OnFragmentInteractionListener {
    public Boolean pending;
    /**
     * Set in onCreate from the launching intent, or the empty string when neither extra is
     * present, and handed to each new DashboardFragment.
     */
    public String password;
    public BottomNavigationView bottomNavigationView;
    /**
     * Holds this same activity once onCreate has run, so the anonymous listeners and launch
     * helpers can pass it as a context; it is null before then.
     */
    public Activity activity;
    public Validator validator;
    public Toolbar toolbar;
    public ActivityMainBinding binding;

    public MainActivity() {
        super();
        this.pending = Boolean.FALSE;
    }

    /**
     * Only acts when the dashboard is the fragment currently in the container, so a profile screen
     * shown there is left untouched.
     */
    private void refreshHomeFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.findFragmentById(ResourceIds.fragment_container) instanceof DashboardFragment) {
            DashboardFragment homeFragment = (DashboardFragment) supportFragmentManager.findFragmentById(ResourceIds.fragment_container);
            homeFragment.fetchAccountInfo();
        }
    }

    private void setUpViews() {
        // Inflation must come first because the toolbar and navigation bar fields below are read
        // from the binding.
        this.binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        this.toolbar = binding.toolbar;
        this.bottomNavigationView = binding.bottomNavigation;
        // Clearing first means a repeated call inflates into an empty menu instead of duplicating
        // items.
        this.bottomNavigationView.getMenu().clear();
        this.bottomNavigationView.inflateMenu(ArrayIds.bottom_nav_menu);

        // Converts 4 dp to pixels; at a density of 3.0 the app bar is lifted by 12 pixels.
        binding.appBar.setTranslationZ(4 * getResources().getDisplayMetrics().density);
        binding.statusBarSpacer.setVisibility(View.GONE);

        InsetsUtils.setupStatusBarTopAndBottom(MainActivity.this, binding.statusBarSpacer, binding.navigationBarSpacer);
        InsetsUtils.addSystemWindowInsetToPadding(binding.statusBarSpacer, false, true, false, false);

        this.bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                int i = item.getItemId();
                if (i == ResourceIds.nav_home) {
                    // Re-selecting Home while the dashboard is already shown does not stack
                    // another copy.
                    if(!(getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container) instanceof DashboardFragment))
                        showFragment(DashboardFragment.newInstance(password), "Home Fragment");
                } else if (i == ResourceIds.nav_scan) {
                    // Error code "4" blocks the quick scan and shows a message instead
                    if(Validator2.isNotEmpty(DrawerSessionState.lastError) &&
                            Validator2.isNotEmpty(DrawerSessionState.lastMessage) &&
                            DrawerSessionState.lastError.equals("4"))
                        DialogUtils.showErrorDialog(activity, activity.getString(AppResourceIds.app_payment_qr_alias_not_found_msg));
                    else
                        startQuickScan();
                } else if (i == ResourceIds.nav_profile) {
                    // The session flags are set before the fragment is shown, and only when
                    // actually switching to the profile.
                    if(!(getSupportFragmentManager().findFragmentById(ResourceIds.fragment_container) instanceof MyAccountFragment)){
                        DrawerSessionState.setMenuRefreshFlag(true);
                        DrawerSessionState.setSessionFlag(true);
                        showFragment(new MyAccountFragment(), "My Profile");
                    }

                }
                // Returning true for every item, including unmatched ones, lets the bar mark the
                // tapped item as selected.
                return true;
            }
        });


        binding.scanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selecting the scan item from code fires the selection listener above, so the
                // button goes through the same error-code check as a menu tap.
                binding.bottomNavigation.setSelectedItemId(ResourceIds.nav_scan);
            }
        });
    }

    /**
     * CLEAR_TOP finishes activities above an existing MainActivity in the task rather than
     * stacking a new one on top.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    /**
     * Uses the extra key that onCreate checks first; unlike start, no intent flags are set.
     */
    public static void startWithPassword(Context context, String password) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("password_key", password);
        context.startActivity(intent);
    }

    public final void checkStoredSession() {
        if (PlayServicesChecker.isPlayServicesAvailable(activity)) {
            String pendingRequestId = DrawerSessionState.pendingRequestId;
        }
    }

    /**
     * Calls updateBalanceDisplay rather than fetchAccountInfo, and likewise only when the
     * dashboard is in the container.
     */
    public final void resetHomeFragment() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (supportFragmentManager.findFragmentById(ResourceIds.fragment_container) instanceof DashboardFragment) {
            ((DashboardFragment) supportFragmentManager.findFragmentById(ResourceIds.fragment_container)).updateBalanceDisplay();
        }
    }

    public final void startQuickScan() {
        // Reads the activity field, so this must run after onCreate has set it.
        ScanBarcodeActivity.startScan(activity, "quick", DrawerSessionState.quickScanData, true, false);
    }

    public void onAfterResume() {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
    }

    @Override
    public void onValidationSucceeded() {
    }

    /**
     * Each switch is pushed onto the back stack under its title; because onBackPressed does not
     * call the superclass, a back press goes to the logout confirmation instead of popping this
     * stack.
     */
    public void showFragment(Fragment fragment, String title) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().setCustomAnimations(AttrIds.fragment_enter, AttrIds.fragment_exit, AttrIds.fragment_pop_enter, AttrIds.fragment_pop_exit);
        transaction.replace(ResourceIds.fragment_container, fragment);
        transaction.addToBackStack(title).commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, request 1026 with result 5022 refreshes the dashboard and rechecks the
        // session, result 16 does so for any request code, and result 5022 with any other request
        // code matches no branch.
        if ((requestCode == 1026 && resultCode == 5022) || resultCode == 16) {
            refreshHomeFragment();
            checkStoredSession();
        } else if (resultCode == 5019 || resultCode == 5020 || resultCode == 5021 || resultCode == 5023 || resultCode == 17 || resultCode == 5024) {
            checkStoredSession();
        } else if (resultCode == 9999) {
            TransactionHistoryActivity.launch(activity);
        } else if (resultCode == 5005) {
            // Without a result intent the check counts as passed
            int value = 1;
            if (data != null) {
                value = data.getIntExtra("return_value", -1);
            }
            // When an intent is present but lacks return_value, the -1 default shows the message
            // carried by that intent; any value other than -1 or 1 does nothing.
            if (value == -1) {
                showMessage(data.getStringExtra("multiple_incorrect_password_msg"));
            } else if (value == 1) {
                resetHomeFragment();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass is not called, so back never closes the activity directly; the session
        // helper handles it.
        DrawerSessionState.confirmLogout(this);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before the superclass's onCreate so injected members are in place by
        // then.
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);
        activity = this;
        // onResume writes the same marker again, so it is restored each time this screen comes
        // back to the front.
        MwPreferenceUtil.saveLong(MainActivity.this, "previous_activity", 10002L);
        Intent intent = getIntent();
        if (intent != null) {
            // password_key wins over additional_string_key; an intent carrying only
            // additional_string_key set to "x" yields "x", and one with neither yields the empty
            // string.
            this.password = Validator2.isNotEmpty(intent.getStringExtra("password_key")) ? intent.getStringExtra("password_key") : Validator2.isNotEmpty(intent.getStringExtra("additional_string_key")) ? intent.getStringExtra("additional_string_key") : "";
        }
        setUpViews();
        this.validator = new Validator(this);
        this.validator.setValidationListener(this);
        setSupportActionBar(this.toolbar);
        // The up indicator, drawn with the tinted menu icon below, shows only while a session is
        // active; onOptionsItemSelected consumes every item without acting on it.
        getSupportActionBar().setDisplayHomeAsUpEnabled(DrawerSessionState.isSessionActive);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        Drawable drawable = MediaUtils.getTintedDrawable(this, DrawableIds.ic_menu,DimenIds.icon_tint);

        getSupportActionBar().setHomeAsUpIndicator(drawable);

        // On recreation the fragment manager restores the earlier fragment, so adding one here
        // would stack a duplicate.
        if (savedInstanceState == null) {
            showFragment(DashboardFragment.newInstance(this.password),"Home Fragment");
        }

        // Reset on every creation, before the stored session is checked.
        DrawerSessionState.isNotificationsOn = Boolean.FALSE;
        checkStoredSession();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        MwPreferenceUtil.saveLong(activity, "previous_activity", 10002L);
        onAfterResume();
    }

}
