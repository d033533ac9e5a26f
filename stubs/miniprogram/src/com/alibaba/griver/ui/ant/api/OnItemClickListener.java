// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.ui.ant.api;

import android.view.View;

public interface OnItemClickListener {
    void onClick(View view, int position);
}
