package app.invest.support;

import com.dorvoria.mobilewallet.fragments.invest.InvestUpcomingDetailsFragment;

/**
 * Injection entry point for InvestUpcomingDetailsFragment.
 */

public interface UpcomingDetailsInjector {

    // Public Methods.

    /**
     * Standard injection entry point.
     * @param fragment  Fragment to be injected.
     */
    void inject(InvestUpcomingDetailsFragment fragment);

}
