/*
 * Shows a swipeable onboarding walkthrough. Static starters pack display options and a list of
 * steps into an Intent, and onCreate reads them back into fields. A fragment pager then builds one
 * page per step, or four default pages when no list arrives. A page-change listener turns the skip
 * button into a "DONE" button on the last page, or swaps in a separate done button when that was
 * requested. Back moves to the previous page, and either button closes the activity.
 */
package com.dorvoria.mobilewallet.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.viewpager.widget.PagerAdapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ui.ScannerHost;

import app.ui.binding.TabPagerBinding;

import com.google.android.material.tabs.TabLayout;

import app.util.init.ActivityInjector;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.model.AccountInfo;

import app.myaccount.OnboardingFragment;

import app.res.DimenIds;

import app.util.InsetsUtils;

public class OnboardingActivity extends ScannerHost implements OnboardingFragment.OnFragmentInteractionListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private PagerAdapter pagerAdapter;
    private Button skipButton;
    private Button doneButton;
    private TabPagerBinding binding;
    /**
     * Default label for the skip button, replaced by a non-blank caller text and restored whenever
     * the user leaves the last page.
     */
    String skipButtonText = "SKIP";
    /**
     * When true, the last page swaps the skip button for doneButton, and the pager asks for the
     * two-argument fragment variant.
     */
    private boolean showDoneButton = false;
    boolean isLottie = false;
    boolean hasUpperDescription = false;

    /**
     * Null means no list was passed; the adapter and page listener then fall back to four pages.
     */
    private List<AccountInfo> steps;

    /**
     * Must run before any other view access in onCreate, because it assigns the view fields from
     * the inflated binding.
     */
    private void setupViews() {
        binding = TabPagerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        viewPager = binding.viewPager;
        tabLayout = binding.tabLayout;
        skipButton = binding.previousButton;
        doneButton = binding.nextButton;

        // Shifts the tab strip and both buttons by the system window insets so they stay clear of
        // system bars.
        InsetsUtils.addSystemWindowInsetToMargin(tabLayout, false, true, false, false);
        InsetsUtils.addSystemWindowInsetToMargin(binding.previousButton, false, true, true, false);
        InsetsUtils.addSystemWindowInsetToMargin(binding.nextButton, true, false, true, true);

        // The skip button and the done button both just close the activity; neither records
        // completion here.
        binding.previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        binding.nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * The extra keys written here must match the keys onCreate reads. The steps list is sent as a
     * Serializable extra, so callers must pass a list that is Serializable. SINGLE_TOP reuses an
     * instance already at the top of the task instead of stacking a second one.
     */
    public static void start(Context context, boolean showSkipButton, String skipBtnText, List<AccountInfo> steps) {
        Intent starter = new Intent(context, OnboardingActivity.class);
        starter.putExtra("show_skip_button", showSkipButton);
        starter.putExtra("skip_button_text", skipBtnText);
        starter.putExtra("onbaording_steps", (Serializable) steps);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Differs from start by also sending a custom done label and forcing the separate done button
     * on.
     */
    public static void startWithDoneText(Context context, boolean showSkipButton, String skipBtnText, List<AccountInfo> steps, String doneText) {
        Intent starter = new Intent(context, OnboardingActivity.class);
        starter.putExtra("show_skip_button", showSkipButton);
        starter.putExtra("skip_button_text", skipBtnText);
        starter.putExtra("onbaording_steps", (Serializable) steps);
        starter.putExtra("done_button_text", doneText);
        starter.putExtra("show_done_button", true);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Lets the caller choose whether the separate done button is shown, keeping the default done
     * label.
     */
    public static void startWithDoneFlag(Context context, boolean showSkipButton, String skipBtnText, List<AccountInfo> steps, boolean showDoneButton) {
        Intent starter = new Intent(context, OnboardingActivity.class);
        starter.putExtra("show_skip_button", showSkipButton);
        starter.putExtra("skip_button_text", skipBtnText);
        starter.putExtra("onbaording_steps", (Serializable) steps);
        starter.putExtra("show_done_button", showDoneButton);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    /**
     * Sends two extra flags, which onCreate stores in isLottie and hasUpperDescription.
     */
    public static void startWithLottie(Context context, boolean showSkipButton, String skipBtnText, List<AccountInfo> steps, boolean isLottie, boolean hasUpperDescription) {
        Intent starter = new Intent(context, OnboardingActivity.class);
        starter.putExtra("show_skip_button", showSkipButton);
        starter.putExtra("skip_button_text", skipBtnText);
        starter.putExtra("onbaording_steps", (Serializable) steps);
        starter.putExtra("is_lottie", isLottie);
        starter.putExtra("has_upper_description", hasUpperDescription);
        starter.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    public void onBackPressed() {
        // On the first page back leaves the activity; on later pages it moves one page back, so
        // three back presses from page 3 reach page 0.
        if (viewPager.getCurrentItem() == 0) {
            super.onBackPressed();
        } else {
            viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so injected members exist before the base class's
        // setup runs.
        ActivityInjector.inject(this);

        super.onCreate(savedInstanceState);
        
        setupViews();
        binding.container.setBackgroundColor(getColor(DimenIds.backgroundColor));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            boolean showSkipButton = extras.getBoolean("show_skip_button");
            // A hidden skip button is made visible again by the page listener when the user
            // swipes.
            if(!showSkipButton) {
                skipButton.setVisibility(View.GONE);
            } else {
                String skipBtnText = extras.getString("skip_button_text");
                // Blank or whitespace-only text keeps the "SKIP" default.
                if (skipBtnText != null && !"".equals(skipBtnText.trim())) {
                    skipButtonText = skipBtnText;
                    skipButton.setText(skipButtonText);
                }
            }

            steps = (ArrayList<AccountInfo>) extras.getSerializable("onbaording_steps");
            // A single page (or an empty list) needs no page indicator, so the tab strip is
            // hidden.
            if (steps != null && steps.size() <= 1) {
                tabLayout.setVisibility(View.GONE);
            }

            isLottie = extras.getBoolean("is_lottie");
            hasUpperDescription = extras.getBoolean("has_upper_description");

            showDoneButton = extras.getBoolean("show_done_button");

            // Defaulting to "" keeps isBlank from running on null when the extra is missing.
            String doneButtonText = extras.getString("done_button_text", "");
            if (!doneButtonText.isBlank()) {
                doneButton.setText(doneButtonText);
            }
        }

        // The adapter is created only after steps and showDoneButton are set, since it reads those
        // fields each time it is called.
        OnboardingPagerAdapter adapter = new OnboardingPagerAdapter(getSupportFragmentManager());
        pagerAdapter = adapter;
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                if(steps != null) {
                    // Last-page check: with 3 steps, position 2 gives 2+1 == 3, so the label
                    // becomes "DONE"; with showDoneButton it is hidden and doneButton is shown
                    // instead.
                    if (position+1 == steps.size()) {
                        skipButton.setText("DONE");
                        skipButton.setVisibility(View.VISIBLE);
                        if (showDoneButton) {
                            skipButton.setVisibility(View.GONE);
                            doneButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        skipButton.setText(skipButtonText);
                        skipButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.GONE);
                    }

                } else {
                    // Matches the adapter's four-page fallback, so position 3 is treated as the
                    // last page.
                    if (position+1 == 4) {
                        skipButton.setText("DONE");
                        skipButton.setVisibility(View.VISIBLE);
                        if (showDoneButton) {
                            skipButton.setVisibility(View.GONE);
                            doneButton.setVisibility(View.VISIBLE);
                        }
                    } else {
                        skipButton.setText(skipButtonText);
                        skipButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.GONE);
                    }
                }
            }
        });
        // The second argument makes the tabs follow adapter changes, so the page dots track the
        // page count.
        tabLayout.setupWithViewPager(viewPager, true);
    }

    /**
     * Inner, non-static, so it reads the activity's current steps and showDoneButton on every call
     * rather than copies taken at construction.
     */
    public class OnboardingPagerAdapter extends FragmentPagerAdapter {

        public OnboardingPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Without supplied steps, four default pages are shown
        @Override
        public int getCount() {
            if(steps != null)
                return steps.size();
            else
                return 4;
        }

        @Override
        public Fragment getItem(int position) {
            // Position is always below getCount, so steps.get stays in range while the list is
            // unchanged.
            if(steps != null) {
                if (showDoneButton) {
                    return OnboardingFragment.newInstance(steps.get(position), true);
                } else {
                    return OnboardingFragment.newInstance(steps.get(position));
                }
            } else {
                // Without a steps list each page is a plain fragment with no step data.
                return new OnboardingFragment();
            }
        }
    }
}
