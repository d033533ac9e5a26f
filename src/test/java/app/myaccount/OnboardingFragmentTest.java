/*
 * Builds single walkthrough slides from AccountInfo steps inside a bare host activity and checks
 * which views show and what text they hold. show() attaches each fragment synchronously, so the
 * tests can read its views at once.
 */
package app.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.model.AccountInfo;

import com.dorvoria.mobilewallet.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** One walkthrough slide, built from the step the walkthrough screen hands it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class OnboardingFragmentTest {

    /**
     * The host implements the fragment's listener interface; since the class body is empty, the
     * interface needs no methods written here.
     */
    public static class Host extends FragmentActivity implements OnboardingFragment.OnFragmentInteractionListener {
    }

    private static View show(OnboardingFragment fragment) {
        // setup moves the activity to resumed, and commitNow adds the fragment at once, so
        // requireView has a view to return.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.requireView();
    }

    @Test
    public void stepShowsTitleAndDescription() {
        View slide = show(OnboardingFragment.newInstance(
                new AccountInfo("<b>Step 2</b>", "Enter the <i>amount</i>", "img_hm_pagibig_step2"), true));
        // The tags in the step's text are not shown: the texts read as plain Step 2 and Enter the
        // amount.
        assertEquals("Step 2", ((TextView) slide.findViewById(R.id.headline_text)).getText().toString());
        assertEquals("Enter the amount", ((TextView) slide.findViewById(R.id.empty_title_text)).getText().toString());
        assertEquals(View.VISIBLE, slide.findViewById(R.id.content_panel).getVisibility());
        // For this step the content panel shows and the animation view is hidden.
        assertEquals(View.GONE, slide.findViewById(R.id.animation_view).getVisibility());
        // The image name given in the step must resolve to a drawable.
        assertNotNull(((ImageView) slide.findViewById(R.id.empty_image)).getDrawable()); // the step's picture
        // Opened from a banner: the divider under the picture shows.
        assertEquals(View.VISIBLE, slide.findViewById(R.id.divider).getVisibility());
    }

    @Test
    public void fundingStepHidesItsPanelAndHasNoFooter() {
        // Built without the second argument, this funding step hides its content panel and its
        // action text.
        View slide = show(OnboardingFragment.newInstance(
                new AccountInfo("How to Fund Your Account", "Cash in at partner outlets", "img_onboard_cash_in")));
        assertEquals(View.GONE, slide.findViewById(R.id.content_panel).getVisibility());
        assertEquals(View.GONE, slide.findViewById(R.id.action_text).getVisibility());
    }
}
