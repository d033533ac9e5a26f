/*
 * Holds one mutable static string key set to a view-model class name.
 */
package app.jaldetia;

public final class PrefsKeys {
    public static String primaryKey = "app.jaldetia.JaldeTiaViewModel";
}
