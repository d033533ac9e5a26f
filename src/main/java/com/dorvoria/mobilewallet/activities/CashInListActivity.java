/*
 * Lists the cash-in partners and opens the cash-in form for the chosen one. It also shows an
 * onboarding tutorial on the first visit and whenever the layout's back button is tapped. The
 * partner list is built in code before the adapter is created, since the adapter receives that
 * list. Balance and navigation details are read from the launching intent's extras into fields.
 */
package com.dorvoria.mobilewallet.activities;

import app.ui.binding.ListScreenBinding4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.init.ActivityInjector;

import app.ui.adapter.IconListAdapter;

import app.model.AccountInfo;
import app.model.StatusMessage;

import app.config.DrawerSessionState;

import app.res.AppResourceIds;
import app.res.DimenIds;
import app.res.DrawableIds;

import app.util.DebugLog;
import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

public class CashInListActivity extends IdleLogoutActivity {
    public String balance;
    public String toolbarHomeButtonMode;
    public Toolbar toolbar;
    public RecyclerView recyclerView;
    public Activity activity;

    public ListScreenBinding4 binding;

    public String availableBalance;
    public boolean isFromDrawer;

    /**
     * Constructed in onCreate with partnerList, so loadPartners must have filled the list first.
     */
    public IconListAdapter adapter;
    public ArrayList<StatusMessage> partnerList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInjector.inject(this);
        super.onCreate(savedInstanceState);

        activity = this;

        initViews();

        // The tutorial is shown automatically only on the first visit
        if (MwPreferenceUtil.getBoolean(activity, "pref_show_cash_in_tutorial", true)) {
            showTutorial();
            MwPreferenceUtil.saveBoolean(activity, "pref_show_cash_in_tutorial", false);
        }

        Intent intent = getIntent();
        if (intent != null) {
            // Read through two separate paths: these keys come from the Intent directly, and the
            // next block reads other keys from its extras Bundle.
            availableBalance = intent.getStringExtra("available_balance_key");
            isFromDrawer = intent.getBooleanExtra("is_from_drawer_key", false);
        }

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            balance = extras.getString(DrawerSessionState.balanceKey);
            // Falls back to an empty string when the key is absent, while balance stays null in
            // that case.
            toolbarHomeButtonMode = extras.getString("toolbar_home_button_mode_key", "");
        }

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            Drawable upArrow = MediaUtils.getTintedDrawable(activity, DrawableIds.backArrow, DimenIds.iconTint);
            getSupportActionBar().setHomeAsUpIndicator(upArrow);
        }

        loadPartners();
        adapter = new IconListAdapter(partnerList);
        adapter.setListener(new IconListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                DebugLog.log("onItemClick: Cash In List", Integer.toString(position));
                CashInFormActivity.start(activity, "ECPAY_7_11");
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void initViews() {
        binding = ListScreenBinding4.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        toolbar =  binding.toolbar;
        recyclerView =  binding.recyclerView;
        InsetsUtils.setupStatusBarTop(this, binding.contentLayout);
        InsetsUtils.setupStatusBarTopAndBottom(this, null, binding.recyclerView);
        // Despite its name, this button reopens the tutorial rather than navigating back.
        binding.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTutorial();
            }
        });
    }

    private void showTutorial() {
        List<AccountInfo> infoList = new ArrayList<>();
        // One tutorial page built from a title, a message, an image name and a drawable id.
        infoList.add(new AccountInfo(activity.getString(AppResourceIds.cashInTutorialTitle), activity.getString(AppResourceIds.cashInTutorialMessage), "img_onboard_cash_in", Integer.valueOf(DrawableIds.cashInOnboardingImage)));
        OnboardingActivity.start(activity, true, "DONE", infoList);
    }

    public final void loadPartners() {
        // Replaced on each call, and it currently holds a single partner entry with its logo.
        partnerList = new ArrayList<>();
        partnerList.add(new StatusMessage(DrawableIds.partnerLogo, "7-Eleven"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any options item, including the toolbar's home-up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }
}
