/*
 * Drives the walkthrough slides through the Intent that startWithDoneFlag builds on a throwaway
 * host activity, so OnboardingActivity starts with exactly the extras a caller passes. The
 * three-step test checks the first headline, the skip label, skip giving way to done on the last
 * page, back stepping one page left, and done finishing the screen. The one-step test checks that
 * the page indicator hides. Each test first installs the signed app on the Robolectric
 * application.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.model.AccountInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The walkthrough slides, started as the dashboard banners start them. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingActivityTest {
    @org.junit.Before
    public void installSignedApp() throws Exception {
        com.dorvoria.mobilewallet.TestDevice.installSignedApp(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /**
     * The host's shadow records the started Intent instead of launching it, so its extras can be
     * handed to buildActivity; the "SKIP" argument becomes the skip button's label.
     */
    private static Intent startedBy(List<AccountInfo> steps, boolean doneFlag) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OnboardingActivity.startWithDoneFlag(host, true, "SKIP", steps, doneFlag);
        return shadowOf(host).getNextStartedActivity();
    }

    @Test
    public void bannerWalkthroughShowsEachStepAndEndsWithDone() {
        // Wrapped in an ArrayList so the steps are a resizable list rather than the fixed-size
        // Arrays.asList view.
        List<AccountInfo> steps = new ArrayList<>(Arrays.asList(
                new AccountInfo("<b>Step 1</b>", "Open the Pay Bills menu", "img_step1"),
                new AccountInfo("<b>Step 2</b>", "Pick the biller", "img_step2"),
                new AccountInfo("<b>...and that's it!</b>", "Pay with your wallet", "img_success")));
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, startedBy(steps, true)).setup().get();
        // Runs the tasks posted during setup so the pager's first page is in place before its
        // headline is read.
        ShadowLooper.idleMainLooper();

        assertTrue(shownText(activity).contains("Step 1"));
        View skip = activity.findViewById(com.dorvoria.mobilewallet.R.id.previousButton);
        View done = activity.findViewById(com.dorvoria.mobilewallet.R.id.nextButton);
        assertEquals("SKIP", ((TextView) skip).getText().toString());

        androidx.viewpager.widget.ViewPager pager = activity.findViewById(com.dorvoria.mobilewallet.R.id.viewPager);
        // Index 2 is the third and last of the three steps.
        pager.setCurrentItem(2);
        ShadowLooper.idleMainLooper();
        // Last step with the done flag: the skip button gives way to the done button.
        assertEquals(View.GONE, skip.getVisibility());
        assertEquals(View.VISIBLE, done.getVisibility());

        // Back goes one page left; only on the first page does it leave.
        activity.onBackPressed();
        // From page 2, one back press lands on page 1 and the activity stays open.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("SKIP", ((TextView) skip).getText().toString());

        done.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aSingleStepHasNoPageIndicator() {
        List<AccountInfo> steps = new ArrayList<>(Arrays.asList(new AccountInfo("Scan to Pay", "Point the camera at the QR code", "img_scan")));
        OnboardingActivity activity = Robolectric.buildActivity(OnboardingActivity.class, startedBy(steps, false)).setup().get();
        assertEquals(View.GONE, activity.findViewById(com.dorvoria.mobilewallet.R.id.tabLayout).getVisibility());
    }

    private static String shownText(OnboardingActivity activity) {
        // The test uses contains rather than equals, so the check holds whether the step's <b>
        // tags are rendered or shown as typed.
        return ((TextView) activity.findViewById(com.dorvoria.mobilewallet.R.id.headline_text)).getText().toString();
    }
}
