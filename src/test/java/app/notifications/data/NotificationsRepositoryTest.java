/*
 * Checks the notification repository against the app's database DAO. The test empties the table,
 * inserts three notifications with different timestamps, and then reads flows for a time cutoff
 * and for an unread count. Each write is a CompletableFuture awaited with get(), so later reads
 * see it. Each flow is read once, by blocking on its first value.
 */
package app.notifications.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvoria.mobilewallet.data.database.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import app.util.ApiResult;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationsRepositoryTest {

    /**
     * Blocks the test thread until the flow emits and returns that first value; FlowKt.first is
     * the suspend function, called here with the coroutine's continuation c.
     */
    static <T> T first(Flow<T> flow) throws InterruptedException {
        return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> FlowKt.first(flow, c));
    }

    @Test
    public void storedNotificationsAreListedNewestFirstAndMarkedRead() throws Exception {
        NotificationsRepository repo = new NotificationsRepository(new NotificationsLocalDataSource(
                AppDatabase.Companion.getDatabase(RuntimeEnvironment.getApplication()).getDao()));
        // Emptied first, so the list and counts below see only the three rows this test inserts.
        repo.clearNotificationsCompletableFuture().get();
        repo.insertNotificationCompletableFuture(new NotificationData(7, 1, 1000L, "Promo", "Half price", null, false)).get();
        ApiResult<Long> r = repo.insertNotificationCompletableFuture(new NotificationData(8, 3, 2000L, "Alert", "New login", "http://img", false)).get();
        assertTrue(r instanceof ApiResult.Success);
        // Timestamp 10 is before the 500 cutoff used below, so this row must be left out of both
        // the list and the count.
        repo.insertNotificationCompletableFuture(new NotificationData(6, 2, 10L, "Old", "Too old", null, false)).get();

        // Only the rows at 1000 and 2000 pass the 500 cutoff, and the newer one, id 8 at 2000,
        // comes first.
        List<NotificationData> since = first(repo.getNotificationsSince(500L));
        assertEquals(2, since.size());
        assertEquals(8, since.get(0).getId());
        assertEquals(7, since.get(1).getId());
        // With the read flag false and cutoff 500, ids 7 and 8 are both still unread, giving 2.
        assertEquals(Integer.valueOf(2), first(repo.countNotifications(false, 500L)));

        // Marking id 8 read drops the unread count to 1; with cutoff 0, id 8 is still the newest
        // row, so index 0 shows its new flag.
        repo.updateReadCompletableFuture(8, true).get();
        assertEquals(Integer.valueOf(1), first(repo.countNotifications(false, 500L)));
        assertTrue(first(repo.getNotificationsSince(0L)).get(0).isRead());
    }
}
