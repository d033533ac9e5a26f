/*
 * Reports the toggle as on; isToggleOn returns true on every call.
 */
package app.viewmodel;

public final class ToggleFlags {

    public static boolean isToggleOn() {
        return true;
    }
}
