/*
 * Holds a single public static tag string, which any code may reassign.
 */
package app.viewmodel;

public final class NotificationTags {

    public static String TAG = "r3.d";
}
