// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.plus.android.miniprogram.engine.preload;

import com.alibaba.griver.base.preload.core.IPreloadJob;

/** The job that prepares a render ahead of an app's start. */
public class MiniRenderNgPreLoadJob implements IPreloadJob {
}
