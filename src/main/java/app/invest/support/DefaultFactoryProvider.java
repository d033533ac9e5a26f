package app.invest.support;

import androidx.navigation.NavDirections;

import app.res.ResourceIds;

/**
 * Creates an instance bound to a fixed resource id.
 */

public class DefaultFactoryProvider {

    // Public Methods.

    /**
     * Creates a new instance bound to the fixed resource id.
     * @return  Newly-allocated instance.
     */
    public static NavDirections provideFactory() {
        // A new instance on every call, always bound to the same id.
        return new androidx.navigation.ActionOnlyNavDirections(ResourceIds.investAction);
    }

}
