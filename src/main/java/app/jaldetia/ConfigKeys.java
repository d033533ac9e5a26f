/*
 * Holds one mutable static string key set to a view-model class name.
 */
package app.jaldetia;

public final class ConfigKeys {
    public static String secondaryKey = "app.jaldetia.JaldeTiaViewModel";
}
