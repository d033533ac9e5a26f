/*
 * Covers push messages and their settings, each test with a user logged in through CardSession.
 * The first test starts the messaging service by hand, with a message's fields as intent extras,
 * and waits for the posted notification. It then reaches the message from the login screen's bell,
 * through the inbox list, to its details. The second test turns promos off in the settings screen
 * and reads the topic set held inside FirebaseMessaging by reflection, to see which topics remain
 * subscribed.
 */
package com.dorvoria.mobilewallet.activities.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.NotificationDetailsActivity;
import com.dorvoria.mobilewallet.activities.cards.CardSession;
import com.dorvoria.mobilewallet.services.MyFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Set;

import app.res.AppResourceIds;
import app.res.ResourceIds;
import app.util.MwPreferenceUtil;

/** The inbox (login screen's bell) and a message's details; the notification topics. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    @After
    public void close() {
        // Closes the screens CardSession opened, so the next test starts without them.
        CardSession.closeAll();
    }

    @Test
    public void pushedMessageIsInTheInboxAndOpens() throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        Context app = RuntimeEnvironment.getApplication();
        // The service is built and started with the message's fields as extras; startCommand(0, 1)
        // passes flags 0 and start id 1.
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("id", "77").putExtra("type", "2")
                .putExtra("title", "Bill due").putExtra("body", "Your water bill is due on Friday.")).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is posted after the start, so the test waits until the manager holds
        // exactly one.
        CardSession.waitFor(() -> shadowOf(nm).size() == 1);

        // The login screen is opened with no intent; only its bell is used.
        LoginActivity login = CardSession.open(LoginActivity.class, null);
        login.binding.notificationImage.performClick();
        Intent inbox = shadowOf(login).getNextStartedActivity();
        NotificationMainActivity main = CardSession.open(NotificationMainActivity.class, inbox);
        RecyclerView list = main.findViewById(ResourceIds.recycler_view);
        CardSession.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0 // newest first; the run's other messages stay in the app's database
                && list.findViewHolderForAdapterPosition(0) != null);
        // Position 0 holds the newest message, the one pushed above.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(NotificationDetailsActivity.class.getName(), next.getComponent().getClassName());
        NotificationDetailsActivity details = CardSession.open(NotificationDetailsActivity.class, next);
        // The title goes to messageThirdText and the body to messageFirstText.
        assertEquals("Bill due", ((TextView) details.findViewById(ResourceIds.messageThirdText)).getText().toString());
        assertEquals("Your water bill is due on Friday.", ((TextView) details.findViewById(ResourceIds.messageFirstText)).getText().toString());
    }

    /**
     * Reads FirebaseMessaging's private field named topics by reflection; the unchecked cast
     * assumes that field holds a Set of topic names.
     */
    @SuppressWarnings("unchecked")
    static Set<String> topics() throws Exception {
        Field f = FirebaseMessaging.class.getDeclaredField("topics");
        f.setAccessible(true);
        return (Set<String>) f.get(FirebaseMessaging.getInstance());
    }

    @Test
    public void promosTopicFollowsItsSwitch() throws Exception {
        CardSession.login("alma.dizon", "Alma#2024pass", "device-p10");
        Context app = RuntimeEnvironment.getApplication();
        NotificationSettingsActivity a = CardSession.open(NotificationSettingsActivity.class, null);
        a.findViewById(ResourceIds.third_switch).performClick(); // promos off
        // Saving asks for confirmation before anything is stored.
        a.findViewById(ResourceIds.settings_button).performClick();
        assertTrue(CardSession.dialogMessage().contains("Disable Promos Notifications"));
        CardSession.tapDialog(android.R.id.button1);
        // Read with default true, so a value that was never saved fails the check.
        assertFalse(MwPreferenceUtil.getBoolean(app, "allow_promos", true));
        assertTrue(a.isFinishing());
        // Only the promos topic is dropped; advisories stays subscribed.
        assertTrue(topics().contains(app.getString(AppResourceIds.advisoriesTopic)));
        assertFalse(topics().contains(app.getString(AppResourceIds.promosTopic)));
    }
}
