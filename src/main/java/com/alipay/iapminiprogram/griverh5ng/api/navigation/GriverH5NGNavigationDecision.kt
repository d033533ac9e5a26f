/*
 * Offers the two navigation outcomes, allow and cancel, as subclasses of one open state type,
 * created only through companion factories because the outer constructor is private.
 */
package com.alipay.iapminiprogram.griverh5ng.api.navigation

/**
 * 开始导航时，通过 GriverH5NGNavigationDecision.GriverH5NGNavigationDecisionState 来决定导航是否允许
 *
 */
class GriverH5NGNavigationDecision private constructor() {

    open class GriverH5NGNavigationDecisionState
    //允许导航
    class GriverH5NGNavigationDecisionStateSuccess : GriverH5NGNavigationDecisionState()
    //取消导航
    class GriverH5NGNavigationDecisionStateCancel :GriverH5NGNavigationDecisionState()



    companion object {

        fun allow():GriverH5NGNavigationDecisionStateSuccess
        {
            // Each call returns a new instance, so callers should tell outcomes apart by type, not
            // identity.
            return GriverH5NGNavigationDecisionStateSuccess()
        }

        fun cancel():GriverH5NGNavigationDecisionStateCancel
        {
            return GriverH5NGNavigationDecisionStateCancel()
        }
    }
}
