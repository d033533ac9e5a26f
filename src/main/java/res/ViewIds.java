package res;

import com.dorvoria.mobilewallet.R;

/**
 * View and menu-item ids that the login screen and the device registration screen name.
 */
public final class ViewIds {
    // the nav host of the device registration screen is its binding's fragment_container
    public static int navHostFragment = R.id.fragment_container;
    public static int navigation_dashboard = R.id.navigation_dashboard;
    public static int navigation_home = R.id.navigation_home;
    public static int navigation_services_2 = R.id.navigation_services_2;
}
