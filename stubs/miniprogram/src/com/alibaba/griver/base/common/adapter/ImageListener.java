// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.common.adapter;

import android.graphics.Bitmap;

public interface ImageListener {
    void onImage(Bitmap bitmap);
}
