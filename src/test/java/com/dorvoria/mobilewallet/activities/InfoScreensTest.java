/*
 * Drives the about, promo, merchant-map and bug-report screens under Robolectric, on the session
 * that CardSession logs in. loginScreen logs the client in, grants the needed permissions and
 * opens the login screen. Each test then taps a navigation control and uses next to check which
 * activity was started and to open it. navigationButton and firstList search a view tree for a
 * view a test must tap. After every test, close shuts what CardSession opened, so no screen
 * carries over into the next test.
 */
package com.dorvoria.mobilewallet.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.MapEngine;
import com.dorvoria.mobilewallet.R;
import com.dorvoria.mobilewallet.activities.cards.CardSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.res.ResourceIds;
import app.util.DeviceUtils;

/** About and its web pages, promos, merchant map (from the login screen); report a bug (the address copied, the mail written to it). */
@RunWith(RobolectricTestRunner.class)
public class InfoScreensTest {

    /**
     * Runs after every test, passed or failed, so activities and dialogs opened through
     * CardSession are gone before the next test starts.
     */
    @After
    public void close() {
        CardSession.closeAll();
    }

    /**
     * Pops the intent that the source activity started and checks its target class by name. It
     * then launches that class with the very same intent, so the extras reach it. If nothing was
     * started, i is null and getComponent throws, failing the test.
     */
    static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return CardSession.open(type, i);
    }

    static LoginActivity loginScreen() throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        // Phone-state and both location permissions are granted before the screen is created, so
        // they are already held when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return CardSession.open(LoginActivity.class, null);
    }

    @Test
    public void aboutAndItsPages() throws Exception {
        LoginActivity login = loginScreen();
        login.binding.bottomNavigation.setSelectedItemId(R.id.navigation_home);
        AboutActivity about = next(login, AboutActivity.class);
        assertEquals(View.VISIBLE, about.loggedOutView.getVisibility()); // opened logged out: the logged-out view, not the logged-in one
        assertEquals(View.GONE, about.loggedInView.getVisibility());
        // Only the prefix is checked, so the test does not depend on the build's version number.
        assertTrue(((TextView) about.findViewById(ResourceIds.tv_date)).getText().toString().startsWith("Version "));
        about.findViewById(ResourceIds.btn_left).performClick(); // terms
        // Only the class of the started activity is checked; the web page itself is never opened.
        assertEquals(GenericWebViewActivity.class.getName(), shadowOf(about).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void promosOpenTheirPage() throws Exception {
        LoginActivity login = loginScreen();
        login.binding.promoLayout.performClick();
        PromoDealsActivity promos = next(login, PromoDealsActivity.class);
        RecyclerView sections = promos.findViewById(R.id.recyclerView);
        // Positions are zero-based, so position 1 is the second of the three sections. Its holder
        // exists only once the list has laid it out and bound it, hence the wait.
        CardSession.waitFor(() -> sections.findViewHolderForAdapterPosition(1) != null);
        assertEquals(3, sections.getAdapter().getItemCount());
        // The section's row holds its own nested list, which the depth-first firstList finds.
        RecyclerView promosNearYou = firstList(sections.findViewHolderForAdapterPosition(1).itemView);
        // The nested list binds its rows separately, so its first row has to appear before it can
        // be tapped.
        CardSession.waitFor(() -> promosNearYou.findViewHolderForAdapterPosition(0) != null);
        promosNearYou.findViewHolderForAdapterPosition(0).itemView.performClick();
        PromoWebView page = next(promos, PromoWebView.class);
        // The tapped promo's page address arrives as the "url" extra.
        assertEquals("https://www.redplanethotels.com/", page.getIntent().getStringExtra("url"));
        androidx.appcompat.widget.Toolbar bar = page.binding.included.toolbar;
        assertEquals("50% off", String.valueOf(bar.getTitle())); // the promo's title in the page's action bar
        navigationButton(bar).performClick(); // home/up
        // Tapping up finishes the page; no other screen is started.
        assertTrue(page.isFinishing());
    }

    /** The toolbar's navigation (home/up) button, as it is drawn. */
    static View navigationButton(androidx.appcompat.widget.Toolbar bar) {
        // Scans only the toolbar's direct children. It matches the ImageButton whose drawable is
        // the very same object as the navigation icon (compared by reference). With no icon set,
        // or no such child, it fails with an AssertionError.
        for (int i = 0; i < bar.getChildCount(); i++) {
            View v = bar.getChildAt(i);
            if (v instanceof android.widget.ImageButton && bar.getNavigationIcon() != null
                    && ((android.widget.ImageButton) v).getDrawable() == bar.getNavigationIcon()) return v;
        }
        throw new AssertionError("no home/up button");
    }

    static RecyclerView firstList(android.view.View v) {
        // The view passed in counts too, so a RecyclerView given directly is returned as is.
        if (v instanceof RecyclerView) return (RecyclerView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                // Searches depth-first in child order and returns the first list found; it returns
                // null when the subtree holds none.
                RecyclerView r = firstList(((android.view.ViewGroup) v).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    @Test
    public void merchantsOnTheMap() throws Exception {
        LoginActivity login = loginScreen();
        login.binding.bottomNavigation.setSelectedItemId(R.id.navigation_services_2);
        MerchantLocatorActivity map = next(login, MerchantLocatorActivity.class);
        // Clears the recorded map calls, so the later count covers only the markers added once the
        // map is ready.
        MapEngine.calls.clear();
        map.onMapReady(MapEngine.map()); // what the map fragment does once Play services draws it
        // Waits for at least one marker to be added.
        CardSession.waitFor(() -> MapEngine.calls.contains("IGoogleMapDelegate.addMarker"));
        map.findViewById(R.id.icon_image).performClick(); // the merchant list
        ListView merchants = CardSession.dialog().findViewById(R.id.biller_institutions_listview);
        // The merchant list must have exactly one row per recorded addMarker call, so the list and
        // the map agree.
        assertEquals(MapEngine.calls.stream().filter("IGoogleMapDelegate.addMarker"::equals).count(), merchants.getCount());
        // Builds row 0 straight from the adapter, with no recycled view, so its layout can be
        // inspected without scrolling.
        View row = merchants.getAdapter().getView(0, null, merchants);
        assertSame(row.findViewById(R.id.actions), row.findViewById(R.id.subtitleText).getParent()); // the hours, in the row hidden for a merchant without
        assertNull(row.findViewById(R.id.button)); // no signature step's Continue
        // An item click at position 0 with no view; the check is that it moves the map's camera.
        merchants.performItemClick(null, 0, 0);
        assertTrue(MapEngine.calls.contains("IGoogleMapDelegate.moveCamera"));
    }

    @Test
    public void reportBugCopiesTheAddressAndWritesTheMail() throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        ReportBugActivity bug = CardSession.open(ReportBugActivity.class, new Intent().putExtra("is_logged_in_key", true)); // nothing launches it
        // The copy button must put the displayed address on the clipboard; the clip's first item
        // is compared with the text view.
        bug.copyButton.performClick();
        ClipboardManager clip = (ClipboardManager) bug.getSystemService(Context.CLIPBOARD_SERVICE);
        String address = bug.emailView.getText().toString();
        assertEquals(address, clip.getPrimaryClip().getItemAt(0).getText().toString());

        bug.emailView.performClick(); // no mail app: nothing is started
        assertNull(shadowOf(bug).getNextStartedActivity());
        // Registers a placeholder activity with a SENDTO filter for the mailto scheme and the
        // default category. The package manager then resolves the mail intent, so the second tap
        // starts it.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose"); // a mail app
        shadowOf(bug.getPackageManager()).addActivityIfNotPresent(mail);
        IntentFilter mailto = new IntentFilter(Intent.ACTION_SENDTO);
        mailto.addCategory(Intent.CATEGORY_DEFAULT);
        mailto.addDataScheme("mailto");
        shadowOf(bug.getPackageManager()).addIntentFilterForActivity(mail, mailto);
        bug.emailView.performClick();
        Intent sent = shadowOf(bug).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, sent.getAction());
        assertEquals(address, sent.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        // The subject must start with "Feedback [", the device model and "; "; the rest of it is
        // not checked.
        assertTrue(sent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback [" + DeviceUtils.getModelName() + "; "));
    }
}
