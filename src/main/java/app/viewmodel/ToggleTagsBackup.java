package app.viewmodel;

public final class ToggleTagsBackup {

    /**
     * Same value as ToggleTags. Neither is final, so they can differ later.
     */
    public static String TAG = "r3.j";
}
