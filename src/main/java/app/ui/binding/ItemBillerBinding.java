/*
 * Inflates item_biller and binds five rows, each holding a caption and a value text view, all of
 * them required. bind builds three parallel id arrays and fetches each view through required,
 * which uses ViewFinder.findChildViewById and throws a NullPointerException naming a missing id.
 * It hands the filled arrays to the constructor, which unpacks them into numbered fields. Binding
 * stops at the first missing view, so a returned binding has all fifteen children set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvoria.mobilewallet.R;

import views.ViewFinder;

/**
 * Views of one previous-transaction row: five caption/value pairs, each in its own row.
 */
public final class ItemBillerBinding {

    public final LinearLayout root;
    public final LinearLayout row1;
    public final LinearLayout row2;
    public final LinearLayout row3;
    public final LinearLayout row4;
    public final LinearLayout row5;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView value1;
    public final TextView value2;
    public final TextView value3;
    public final TextView value4;
    public final TextView value5;

    /**
     * Each array must hold at least five elements, with index i going to field i+1; a shorter
     * array throws ArrayIndexOutOfBoundsException.
     */
    private ItemBillerBinding(LinearLayout root, LinearLayout[] rows, TextView[] labels, TextView[] values) {
        this.root = root;
        this.row1 = rows[0];
        this.row2 = rows[1];
        this.row3 = rows[2];
        this.row4 = rows[3];
        this.row5 = rows[4];
        this.label1 = labels[0];
        this.label2 = labels[1];
        this.label3 = labels[2];
        this.label4 = labels[3];
        this.label5 = labels[4];
        this.value1 = values[0];
        this.value2 = values[1];
        this.value3 = values[2];
        this.value4 = values[3];
        this.value5 = values[4];
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ItemBillerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_biller, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemBillerBinding bind(View rootView) {
        // The three id arrays are parallel: index i of each belongs to row i+1, so i = 2 fetches
        // row3, label3 and value3.
        int[] rowIds = {R.id.row1, R.id.row2, R.id.row3, R.id.row4, R.id.row5};
        int[] labelIds = {R.id.label1, R.id.label2, R.id.label3, R.id.label4, R.id.label5};
        int[] valueIds = {R.id.value1, R.id.value2, R.id.value3, R.id.value4, R.id.value5};
        LinearLayout[] rows = new LinearLayout[5];
        TextView[] labels = new TextView[5];
        TextView[] values = new TextView[5];
        // The bound 5 must match the array lengths and the constructor's fields. For each index
        // the order is row, then label, then value, so the error names the first missing view in
        // that order.
        for (int i = 0; i < 5; i++) {
            rows[i] = required(rootView, rowIds[i]);
            labels[i] = required(rootView, labelIds[i]);
            values[i] = required(rootView, valueIds[i]);
        }
        return new ItemBillerBinding((LinearLayout) rootView, rows, labels, values);
    }

    /**
     * T is inferred from the assignment target, so a view of another class shows up as a
     * ClassCastException at the caller rather than here.
     */
    private static <T extends View> T required(View rootView, int id) {
        T view = ViewFinder.findChildViewById(rootView, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(id));
        }
        return view;
    }
}
