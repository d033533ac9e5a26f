package app.viewmodel;

public final class ToggleTags {

    /**
     * Not final, so any code can reassign it at runtime.
     */
    public static String TAG = "app.viewmodel.InvestViewModel"; // The view model's class name, as the DI maps key it
}
