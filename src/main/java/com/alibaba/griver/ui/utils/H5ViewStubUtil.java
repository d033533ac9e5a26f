/*
 * Reaches views that may still sit behind a ViewStub. If the stub is still in the parent, it is
 * inflated. Otherwise the view that was already inflated is found by its own id. After inflation a
 * ViewStub removes itself from the hierarchy, so later lookups by stubID return null and fall
 * through to viewID.
 */
package com.alibaba.griver.ui.utils;

import android.view.View;
import android.view.ViewStub;

public class H5ViewStubUtil {

    public static <T> T getView(View parent, int stubID, int viewID) {
        ViewStub viewStub = (ViewStub)parent.findViewById(stubID);
        if(viewStub != null){
            // Unchecked cast: T must match the inflated root's type, or a ClassCastException
            // appears where the result is assigned.
            return (T) viewStub.inflate();
        }else{
            return (T)parent.findViewById(viewID);
        }
    }

    public static void setViewVisibility(View parent, int stubID, int viewID, int visibility) {
        if (parent == null) {
            return;
        }
        // If the stub is still present and the requested visibility is not VISIBLE, nothing is
        // inflated and nothing changes, since the view does not exist yet.
        if (parent.findViewById(stubID) == null) {
            // stub 为空，view存在
            View view = parent.findViewById(viewID);
            if (view != null) {
                view.setVisibility(visibility);
            }
        } else if(visibility == View.VISIBLE){
            // stub 不为空却要设置为可见，view还不存在。
            // 这时应该inflate一下view，然后在修改可见性。
            View view = ((ViewStub)parent.findViewById(stubID)).inflate();
            // The view returned by inflate takes the stub's place and layout parameters in the
            // parent.
            view.setVisibility(visibility);
        }
    }
}
