/*
 * Hosts one of two fragments in the screen's fragment container, picking it from a launch extra
 * and two stored preference flags. `start` puts the boolean extra "from_home_flag_key" on the
 * intent, and `onCreate` reads it back into `fromHome`. When that flag is set, the action row and
 * subtitle are hidden and an alternate title is shown. Back presses and toolbar up navigation both
 * go through `closeScreen`, which notifies the optional close listener and then finishes.
 */
package com.dorvoria.mobilewallet.activities.registerexistingaccount;

import databinding.ConversionRedimoneyCardBinding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.res.DimenIds;
import app.res.DrawableIds;
import app.res.ResourceIds;
import app.res.StringIds;
import app.ui.redimoney.ConversionRedimoneyCardFragment;
import redimoney.RedimoneyIntroFragment;
import app.util.init.ActivityInjector;

import com.dorvoria.mobilewallet.activities.IdleLogoutActivity;

import app.util.InsetsUtils;
import app.util.MediaUtils;
import app.util.MwPreferenceUtil;

public class ConversionRedimoneyCardActivity extends IdleLogoutActivity {

    public interface CloseListener{
        void onClosed();
    }

    /**
     * Optional listener; while it is null, closing only finishes the activity.
     */
    public ConversionRedimoneyCardActivity.CloseListener closeListener;

    public ConversionRedimoneyCardBinding binding;
    public Toolbar toolbar;

    public LinearLayout actionContainer;
    public FrameLayout contentFrame;

    public Activity activity;
    public boolean fromHome =  false;

    /**
     * The binding and the view fields are null until this runs, so `onCreate` calls it before it
     * touches `toolbar`, `actionContainer` or `binding`.
     */
    private void initViews(){

        this.binding = ConversionRedimoneyCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        toolbar = binding.toolbar;
        actionContainer = binding.actionContainer;
        contentFrame = binding.contentFrame;

        InsetsUtils.setupStatusBarTop(this, binding.appBar);

        InsetsUtils.setupStatusBarTopAndBottom(this, null, this.binding.contentFrame);

    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP makes Android reuse an instance already in the task and clear any
     * activities above it, rather than stacking a second copy.
     */
    public static void start(Activity activity, boolean fromHome) {

        Intent intent = new Intent(activity, ConversionRedimoneyCardActivity.class);
        intent.putExtra("from_home_flag_key", fromHome);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);

    }

    /**
     * The listener is called before `finish()`, so it runs while this activity is still alive.
     */
    public void closeScreen(){

        invokeCloseListener();
        finish();

    }

    public void invokeCloseListener(){

        if (closeListener != null){
            closeListener.onClosed();
        }

    }

    public void setCloseListener(ConversionRedimoneyCardActivity.CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    @Override
    public void onBackPressed() {
        closeScreen();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        ActivityInjector.inject(this);

        super.onCreate(savedInstanceState);

        activity = this;
        initViews();

        Drawable arrowIcon = MediaUtils.getTintedDrawable(this, DrawableIds.navigationIcon, DimenIds.iconSize);
        toolbar.setNavigationIcon(arrowIcon);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(null);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }


        //Get Extras
        Intent intent = getIntent();
        // A missing intent or extra leaves `fromHome` at its default of false.
        if(intent != null){

            fromHome = intent.getBooleanExtra("from_home_flag_key", false);
        }

        if(fromHome){

            actionContainer.setVisibility(View.GONE);

            binding.titleText.setText(getString(StringIds.activity_redeem_rm_hm_title2));
            binding.subtitleText.setVisibility(View.GONE);

        }

        boolean converted = MwPreferenceUtil.getBoolean(activity,"step_rm_hm_conversion_converted", false);
        boolean isRMNo = MwPreferenceUtil.getBoolean(activity,"step_rm_hm_is_rm_no", false);

        Fragment fragment;
        // The intro fragment is shown only when all three conditions hold; for example
        // converted=true, isRMNo=true and fromHome=false gives the intro, while fromHome=true
        // always gives the conversion fragment, which also receives the flag.
        if (converted && isRMNo && !fromHome) {
            fragment = RedimoneyIntroFragment.newInstance();
        } else {
            fragment = ConversionRedimoneyCardFragment.newInstance(fromHome);
        }

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // `replace` removes whatever fragment is in the container, and this runs on every
        // `onCreate`, including when the activity is recreated.
        ft.replace(ResourceIds.fragmentContainer, fragment);

        ft.commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Returning true tells the framework that up navigation was handled here.
        closeScreen();
        return true;
    }
}
