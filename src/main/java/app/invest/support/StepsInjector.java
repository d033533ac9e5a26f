package app.invest.support;

import com.dorvoria.mobilewallet.fragments.invest.InvestStepsFragment;

/**
 * Injection entry point for InvestStepsFragment.
 */

public interface StepsInjector {

    // Public Methods.

    /**
     * Standard injection entry point.
     * @param fragment  Fragment to be injected.
     */
    void inject(InvestStepsFragment fragment);

}
