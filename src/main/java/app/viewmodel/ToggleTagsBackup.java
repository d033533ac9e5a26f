package app.viewmodel;

public final class ToggleTagsBackup {

    /**
     * Same value as ToggleTags. Neither is final, so they can differ later.
     */
    public static String TAG = "app.viewmodel.InvestViewModel"; // The view model's class name, as the DI maps key it
}
