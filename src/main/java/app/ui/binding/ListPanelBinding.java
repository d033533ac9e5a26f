/*
 * Holds typed references to the LayoutIds.list_panel_binding layout: a LinearLayout root with a
 * RecyclerView, a title, a RelativeLayout container, a search input, and hint and status texts.
 * Both inflate methods end in bind. bind looks up six child views by id in order and builds the
 * binding only when all of them are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ListPanelBinding {
    public final LinearLayout root;
    public final RecyclerView list;
    public final TextView titleView;
    public final RelativeLayout container;
    public final TextInputEditText input;
    public final TextView hintView;
    public final TextView statusView;

    /**
     * Keeps the references exactly as passed; bind supplies them only after each one was found.
     */
    public ListPanelBinding(LinearLayout root, RecyclerView list, TextView titleView, RelativeLayout container, TextInputEditText input, TextView hintView, TextView statusView) {
        this.root = root;
        this.list = list;
        this.titleView = titleView;
        this.container = container;
        this.input = input;
        this.hintView = hintView;
        this.statusView = statusView;
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ListPanelBinding inflate(LayoutInflater inflater) {
        // Same as the three-argument form with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    public static ListPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps inflate's return value as the layout root, which bind needs;
        // when attachToParent is true, the root is then added to parent with addView.
        View root =  inflater.inflate(LayoutIds.list_panel_binding, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListPanelBinding bind(View view) {
        // Every lookup resets id before searching, so a failed lookup breaks out with id naming
        // that view. The RecyclerView is searched first, so the title and later views are checked
        // only once it exists.
        int id = ResourceIds.merchantList;
        missing_id:
        {
            RecyclerView list = (RecyclerView) ViewFinder.findView(view, id);
            if (list == null) {
                break missing_id;
            }
            id = ResourceIds.dialogTitle;
            TextView titleView = (TextView) ViewFinder.findView(view, id);
            if (titleView == null) {
                break missing_id;
            }
            id = ResourceIds.merchantListContainer;
            RelativeLayout container = (RelativeLayout) ViewFinder.findView(view, id);
            if (container == null) {
                break missing_id;
            }
            id = ResourceIds.merchantSearchInput;
            TextInputEditText input = (TextInputEditText) ViewFinder.findView(view, id);
            if (input == null) {
                break missing_id;
            }
            id = ResourceIds.merchantListHint;
            TextView hintView = (TextView) ViewFinder.findView(view, id);
            if (hintView == null) {
                break missing_id;
            }
            id = ResourceIds.merchantListStatus;
            TextView statusView = (TextView) ViewFinder.findView(view, id);
            if (statusView == null) {
                break missing_id;
            }

            // The root must be a LinearLayout; the unchecked cast throws ClassCastException
            // otherwise.
            return new ListPanelBinding((LinearLayout) view, list, titleView, container, input, hintView, statusView);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
