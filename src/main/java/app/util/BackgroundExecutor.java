/*
 * Runs Callable work off the main thread and hands the outcome back on it. execute queues
 * runCallable on a single worker thread, so tasks run one at a time in submission order.
 * runCallable then posts either deliverResult or deliverFailure to a Handler on the main Looper,
 * where the Callback runs.
 */
package app.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class BackgroundExecutor {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    public interface Callback<T> {
        void onResult(T result);
        void onFailure(Exception e);
    }

    public <T> void execute(final Callable<T> callable, final Callback<T> callback) {
        executor.execute(() -> runCallable(callable, callback));
    }

    public final <T> void runCallable(Callable<T> callable, Callback<T> callback) {
        // Only Exception is caught here. Its stack trace is printed before the failure is posted
        // to the main thread.
        try {
            final T result = callable.call();
            mainHandler.post(() -> deliverResult(callback, result));
        } catch (Exception e) {
            e.printStackTrace();
            mainHandler.post(() -> deliverFailure(callback, e));
        }
    }

    public static <T> void deliverResult(Callback<T> callback, T result) {
        callback.onResult(result);
    }

    public static void deliverFailure(Callback<?> callback, Exception e) {
        callback.onFailure(e);
    }
}
