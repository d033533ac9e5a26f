// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.h5ng;

/** The h5ng AAR's R under its shortened name: the fields the tree reads. */
public final class R_2 {
    public static final class string {
        public static final int griver_h5_close = com.dorvoria.mobilewallet.R.string.griver_h5_close;
        public static final int griver_h5_default_error_page_no_permission = com.dorvoria.mobilewallet.R.string.griver_h5_default_error_page_no_permission;
        public static final int griver_h5_ng_error_title = com.dorvoria.mobilewallet.R.string.griver_h5_ng_error_title;
    }
}
