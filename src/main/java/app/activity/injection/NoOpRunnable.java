/*
 * A Runnable whose run method returns at once without doing anything.
 */
package app.activity.injection;

public class NoOpRunnable implements Runnable {
    @Override
    public void run() {
    }
}
