// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.iapminiprogram.griverh5ng.view.dialog

object GriverUniformDialog {
    fun onConfigurationChanged() {}
}
