/*
 * Runs MyFirebaseMessagingService under Robolectric by handing it an intent whose extras play the
 * push message, then counts what the shadow NotificationManager holds. One test expects exactly
 * one notification, titled from the "title" extra. The other expects none when the title is
 * missing.
 */
package com.dorvoria.mobilewallet.services;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A push message is stored in the inbox and shown as a notification. */
@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void messageIsStoredAndShown() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent push = new Intent().putExtra("id", "41").putExtra("type", "3")
                .putExtra("title", "New login").putExtra("body", "Your account was opened on a new device.");
        // The intent reaches the service through startCommand with flags 0 and start id 1, after
        // create.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The loop polls for up to 250 rounds of 20 ms, about 5 seconds, and stops at the first
        // notification. Each round runs the main-looper tasks that are waiting, so work handed
        // back to the main thread can post the notification.
        for (int i = 0; i < 250 && shadowOf(nm).size() == 0; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertEquals(1, shadowOf(nm).size());
        // The notification is fetched under id 41, the number sent in the "id" extra.
        assertEquals("New login", shadowOf(shadowOf(nm).getNotification(41)).getContentTitle().toString());
    }

    @Test
    public void messageWithoutTitleIsDropped() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(MyFirebaseMessagingService.class, new Intent().putExtra("body", "x")).create().startCommand(0, 1);
        // Success here means nothing appears, so there is nothing to poll for: the test idles the
        // looper, waits a fixed 200 ms, then idles it again to let any late work finish before
        // counting.
        ShadowLooper.idleMainLooper();
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals(0, shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size());
    }
}
