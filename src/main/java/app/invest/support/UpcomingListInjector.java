package app.invest.support;

import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingListFragment;

/**
 * Injection entry point for InvestUpcomingListFragment.
 */

public interface UpcomingListInjector {

    // Public Methods.

    /**
     * Standard injection entry point.
     * @param fragment  Fragment to be injected.
     */
    void inject(InvestUpcomingListFragment fragment);


}
