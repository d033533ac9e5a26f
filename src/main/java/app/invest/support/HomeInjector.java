package app.invest.support;

import com.dorvoria.mobilewallet.fragments.invest.InvestHomeFragment;

/**
 * Injection entry point for InvestHomeFragment.
 */

public interface HomeInjector {

    // Public Methods.

    /**
     * Standard injection entry point.
     * @param fragment  Fragment to be injected.
     */
    void inject(InvestHomeFragment fragment);

}
