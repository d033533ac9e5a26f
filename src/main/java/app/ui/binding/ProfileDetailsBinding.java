/*
 * Binds the profile_details card: inflate calls bind, which looks up eleven value TextViews and
 * the two row layouts and throws on the first one absent. The TextViews reach the private
 * constructor as one array whose positions decide which field each fills, so the ID array in bind
 * and the index reads in the constructor must stay in the same order.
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
 * Views of one treasury-bill card: the product and status header, two sets of amount, rate and
 * date values (rowFive and rowSix, one shown per status) and the face value.
 */
public final class ProfileDetailsBinding {

    public final LinearLayout root;
    public final LinearLayout rowFive;
    public final LinearLayout rowSix;
    public final TextView rowSixRate;
    public final TextView rowFiveRate;
    public final TextView rowSixAmount;
    public final TextView rowFiveAmount;
    public final TextView faceValueText;
    public final TextView rowSixMaturityDate;
    public final TextView rowFiveMaturityDate;
    public final TextView rowSixValueDate;
    public final TextView rowFiveValueDate;
    public final TextView statusText;
    public final TextView productText;

    /**
     * Indexes follow valueIds in bind: index 0 (valueText1) becomes rowSixRate, index 4
     * (valueText5) faceValueText and index 10 (valueText11) productText; an array shorter than
     * eleven throws ArrayIndexOutOfBoundsException.
     */
    private ProfileDetailsBinding(LinearLayout root, LinearLayout rowFive, LinearLayout rowSix, TextView[] values) {
        this.root = root;
        this.rowFive = rowFive;
        this.rowSix = rowSix;
        this.rowSixRate = values[0];
        this.rowFiveRate = values[1];
        this.rowSixAmount = values[2];
        this.rowFiveAmount = values[3];
        this.faceValueText = values[4];
        this.rowSixMaturityDate = values[5];
        this.rowFiveMaturityDate = values[6];
        this.rowSixValueDate = values[7];
        this.rowFiveValueDate = values[8];
        this.statusText = values[9];
        this.productText = values[10];
    }

    public LinearLayout getRoot() {
        return root;
    }

    public static ProfileDetailsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.profile_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ProfileDetailsBinding bind(View rootView) {
        // Reordering or inserting an ID here shifts every later field; an ID appended at the end
        // is looked up but dropped unless the constructor also reads values[11].
        int[] valueIds = {R.id.valueText1, R.id.valueText2, R.id.valueText3, R.id.valueText4,
                R.id.valueText5, R.id.valueText6, R.id.valueText7, R.id.valueText8,
                R.id.valueText9, R.id.valueText10, R.id.valueText11};
        TextView[] values = new TextView[valueIds.length];
        for (int i = 0; i < valueIds.length; i++) {
            values[i] = required(rootView, valueIds[i]);
        }
        LinearLayout rowFive = required(rootView, R.id.rowFive);
        LinearLayout rowSix = required(rootView, R.id.rowSix);
        return new ProfileDetailsBinding((LinearLayout) rootView, rowFive, rowSix, values);
    }

    /**
     * T is inferred from the assignment target, so a view of the wrong class shows up as
     * ClassCastException at the caller, not here; a null result throws with the ID's resource
     * name.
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
