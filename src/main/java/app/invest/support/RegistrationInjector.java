package app.invest.support;

import com.dorvoria.mobilewallet.fragments.invest.InvestRegistrationFragment;

/**
 * Injection entry point for InvestRegistrationFragment.
 */

public interface RegistrationInjector {

    // Public Methods.

    /**
     * Standard injection entry point.
     * @param fragment  Fragment to be injected.
     */
    void inject(InvestRegistrationFragment fragment);

}
