/*
 * Turns push data into a stored record and a posted system notification, as default methods an
 * implementing class inherits. showNotification maps the resource number to a channel, rejects
 * incomplete input, and saves a NotificationData through the repository. Only when that insert
 * reports success does buildNotification post it. The tap target depends on a stored
 * previous_activity preference. When the record has an image URL, the image is fetched in the
 * background and the notification is posted afterwards, with the picture if the download succeeded
 * and without it if it failed.
 */
package app.messaging;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dorvoria.mobilewallet.activities.LoginActivity;
import com.dorvoria.mobilewallet.activities.notifications.NotificationMainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import app.notifications.data.NotificationsRepository;
import app.notifications.data.NotificationData;
import com.dorvoria.mobilewallet.R;
import app.util.ApiResult;
import app.util.BackgroundExecutor;
import app.util.DebugLog;
import app.util.MwPreferenceUtil;
import app.util.TextFormatter;
import app.util.ToastUtil;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

public interface NotificationHelper {
    default void onNotificationResult(
            Context context,
            String resId,
            NotificationData notificationData,
            ApiResult result) {
        // Only ApiResult.Success leads to posting; any other result returns without logging or
        // posting. resId carries the channel ID that showNotification resolved.
        if (result instanceof ApiResult.Success) {
            DebugLog.logMessage("posting notification");
            buildNotification(context, resId, notificationData);
        }
    }

    /**
     * Opens the URL, decodes the whole response body with BitmapFactory and returns the bitmap,
     * letting IOException reach the caller. The try-with-resources closes the stream first, and
     * the finally block then disconnects even if connecting or decoding throws.
     */
    static Bitmap fetchBitmap(String url) throws IOException {
        URL imageUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) imageUrl.openConnection();
        try {
            connection.setDoInput(true);
            connection.connect();
            try (InputStream input = connection.getInputStream()) {
                return BitmapFactory.decodeStream(input);
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * buildNotification calls this only after checking that the record's image URL is non-blank.
     */
    static Bitmap downloadNotificationImage(NotificationData notificationData) throws Exception {
        return fetchBitmap(notificationData.getImageUrl());
    }

    /**
     * Builds the intent that is fired when the notification is tapped.
     */
    default Intent buildLaunchIntent(Context context) {
        // The preference is stored as a long and narrowed to int, and 10001 is used when it is
        // absent. Values 10000, 10001 and 10002 each open NotificationMainActivity with that same
        // number as from_push_notification, so an absent preference gives extra 10001. Any other
        // value, such as 5, opens LoginActivity with direct_to_notifications set and the task
        // cleared.
        int sourceActivity = (int) MwPreferenceUtil.getLong(context, "previous_activity", 10001L);
        DebugLog.logKeyValue("sourceActivity", String.valueOf(sourceActivity));
        Intent intent;
        if (sourceActivity == 10000) {
            intent = new Intent(context, NotificationMainActivity.class);
            intent.putExtra("from_push_notification", 10000);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (sourceActivity == 10002) {
            intent = new Intent(context, NotificationMainActivity.class);
            intent.putExtra("from_push_notification", 10002);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else if (sourceActivity == 10001) {
            intent = new Intent(context, NotificationMainActivity.class);
            intent.putExtra("from_push_notification", 10001);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            intent = new Intent(context, LoginActivity.class);
            intent.putExtra("direct_to_notifications", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        // Every branch reaches these lines, so each tap intent carries the launcher action and
        // category.
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        return intent;
    }


    default void showNotification(
            Context context,
            int id,
            int resource,
            long createdAt,
            String title,
            String message,
            String _imageUrl,
            NotificationsRepository notificationsRepository) {

        // Resource numbers 1, 2, 3 and 999 select a channel; any other value leaves the channel
        // null, which the check below rejects.
        String notificationChannelID = null;
        switch(resource) {
            case 1:
                notificationChannelID = context.getString(R.string.notification_channel_NEWS_AND_PROMOS);
                break;
            case 2:
                notificationChannelID = context.getString(R.string.notification_channel_REMINDERS_AND_ANNOUNCEMENTS);
                break;
            case 3:
                notificationChannelID = context.getString(R.string.notification_channel_SECURITY_AND_ALERTS);
                break;
            case 999:
                notificationChannelID = context.getString(R.string.notification_channel_DEBUG);
                break;
        }
        // Nothing is stored or posted if the channel is unknown, id or createdAt is negative, or
        // title or message is blank. For example, resource 4 with valid text returns here
        // silently, while a zero id and a zero createdAt pass.
        if (TextFormatter.isBlankOrNull(notificationChannelID) ||
                id < 0 || createdAt < 0 || TextFormatter.isBlankOrNull(title) || TextFormatter.isBlankOrNull(message)) return;
        // A blank image URL becomes null, so the stored record and buildNotification both treat it
        // as having no image.
        String imageUrl = (TextFormatter.isBlankOrNull(_imageUrl)) ? null : _imageUrl;

        NotificationData notificationData = new NotificationData(
                id,
                resource,
                createdAt,
                title,
                message,
                imageUrl,
                false
        );

        // The switch reassigns notificationChannelID, so it is not effectively final; this copy
        // lets the lambda below capture it.
        String finalNotificationChannelID = notificationChannelID;
        // Posting happens only after the repository insert finishes, inside thenAccept, and
        // depends on the result that insert reports.
        notificationsRepository.insertNotificationCompletableFuture(notificationData)
                .thenAccept(result ->
                        onNotificationResult(
                                context,
                                finalNotificationChannelID,
                                notificationData,
                                result));
    }




    default void showToast(
            Context context,
            String channelId,
            String message) {
        // Delegates to ToastUtil, passing the channel id and message as given.
        ToastUtil.show(context, channelId, message);
    }

    default void buildNotification(
            Context context,
            String channelId,
            NotificationData notificationData) {

        // The request code is fixed, so notifications whose intents target the same activity share
        // one PendingIntent. FLAG_UPDATE_CURRENT replaces its extras with the latest launch
        // intent's, and FLAG_IMMUTABLE keeps its contents from being altered by whoever sends it.
        int requestCode = 1000;
        Intent notificationIntent = buildLaunchIntent(context);
        PendingIntent pending = PendingIntent.getActivity(
                context,
                requestCode,
                notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Priority 0 is the default level. The builder is later posted under the record id, so a
        // notification with the same id replaces an earlier one.
        NotificationCompat.Builder previewNotif =
                new NotificationCompat.Builder(context, channelId)
                        .setSmallIcon(R.drawable.ic_brand)
                        .setColor(androidx.core.content.ContextCompat.getColor(context, R.color.brand_red))
                        .setContentTitle(notificationData.getTitle())
                        .setShowWhen(true)
                        .setContentText(notificationData.getMessage())
                        .setSubText(notificationData.getSubText())
                        .setContentIntent(pending)
                        .setPriority(0)
                        .setAutoCancel(true);


        //Download Image and then post to system
        if (!TextFormatter.isBlankOrNull(notificationData.getImageUrl())) {
            BackgroundExecutor backgroundExecutor = new BackgroundExecutor();

            backgroundExecutor.execute(
                    () -> NotificationHelper.downloadNotificationImage(notificationData),
                    new BackgroundExecutor.Callback<Bitmap>() {
                        @Override
                        public void onResult(Bitmap result) {
                            // On success the bitmap serves as both the large icon and the expanded
                            // picture; bigLargeIcon(null) hides the large icon while expanded so
                            // the image is not shown twice.
                            previewNotif
                                    .setLargeIcon(result)
                                    .setStyle(new NotificationCompat.BigPictureStyle()
                                            .bigPicture(result)
                                            .bigLargeIcon((Bitmap) null));
                            NotificationManagerCompat.from(context)
                                    .notify(notificationData.getId(), previewNotif.build());
                        }

                        @Override
                        public void onFailure(Exception exception) {
                            // A failed download still posts the notification, so a network error
                            // only drops the picture.
                            DebugLog.logMessage("notification image download failed: " + exception);
                            NotificationManagerCompat.from(context)
                                    .notify(notificationData.getId(), previewNotif.build());
                        }
                    });
        } else {
            // With no image URL, the notification is posted at once on the calling thread.
            NotificationManagerCompat.from(context)
                    .notify(notificationData.getId(), previewNotif.build());
        }
    }
}
