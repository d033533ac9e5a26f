package app.invest.support;

import com.dorvoria.mobilewallet.fragments.invest.InvestRegistrationFragment;

import app.util.AppConfig;

/**
 * Helper class implementing injection into InvestRegistrationFragment.
 */

public final class RegistrationInjections {

    // Public Methods.

    /**
     * Sets the injected field of InvestRegistrationFragment.
     * @param fragment        Fragment to be injected.
     * @param secretStrings   Value to be injected.
     */
    public static void injectViewModelFactory(
            InvestRegistrationFragment fragment,
            AppConfig secretStrings) {

        // Plain field write: any earlier value is overwritten, and null is stored as given.
        fragment.secretStrings = secretStrings;

    }

}
