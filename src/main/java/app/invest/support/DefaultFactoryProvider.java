package app.invest.support;

import a1.g0_2;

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
    public static g0_2 provideFactory() {
        // A new instance on every call, always bound to the same id.
        return new a1.a_2(ResourceIds.investAction);
    }

}
