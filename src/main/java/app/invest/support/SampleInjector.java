package app.invest.support;

import com.dorvoria.mobilewallet.fragments.invest.InvestSampleFragment;

/**
 * Injection entry point for InvestSampleFragment.
 */

public interface SampleInjector {

    // Public Methods.

    /**
     * Standard injection entry point.
     * @param fragment  Fragment to be injected.
     */
    void inject(InvestSampleFragment fragment);


}
