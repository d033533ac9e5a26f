/*
 * Wraps the inflated activity_payday_loan_faqs view tree in an object whose public final fields
 * point straight at its views, so callers skip repeated lookups. Both inflate methods inflate the
 * layout, optionally add it to a parent, and hand the root to bind. bind looks up every id once
 * and passes the views to the private constructor in a fixed order. The DrawerLayout root is
 * exposed twice, as root and drawerContainer. Question groups A to M each hold a CardView, a
 * TextView and an ImageView, fetched in that order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.drawerlayout.widget.DrawerLayout;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;

/** Holds the views of layout activity_payday_loan_faqs: app bar with toolbar, thirteen question cards (card, answer, chevron), bottom bar. */
public final class ActivityPaydayLoanFaqsBinding {
    /**
     * Cast from the inflated view in bind; getRoot returns this field.
     */
    public final DrawerLayout root;
    /**
     * Always the same DrawerLayout object as root, because bind passes the inflated view for both
     * constructor arguments.
     */
    public final DrawerLayout drawerContainer;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    /**
     * Typed as plain View, so any view class under the bottomBar id binds here without a cast
     * failure.
     */
    public final View bottomBar;
    /**
     * Letters A to M each name one group: cardViewX, textViewX and imageViewX are fetched under
     * the matching ids, and none is checked for null.
     */
    public final CardView cardViewA;
    public final TextView textViewA;
    public final ImageView imageViewA;
    public final CardView cardViewB;
    public final TextView textViewB;
    public final ImageView imageViewB;
    public final CardView cardViewC;
    public final TextView textViewC;
    public final ImageView imageViewC;
    public final CardView cardViewD;
    public final TextView textViewD;
    public final ImageView imageViewD;
    public final CardView cardViewE;
    public final TextView textViewE;
    public final ImageView imageViewE;
    public final CardView cardViewF;
    public final TextView textViewF;
    public final ImageView imageViewF;
    public final CardView cardViewG;
    public final TextView textViewG;
    public final ImageView imageViewG;
    public final CardView cardViewH;
    public final TextView textViewH;
    public final ImageView imageViewH;
    public final CardView cardViewI;
    public final TextView textViewI;
    public final ImageView imageViewI;
    public final CardView cardViewJ;
    public final TextView textViewJ;
    public final ImageView imageViewJ;
    public final CardView cardViewK;
    public final TextView textViewK;
    public final ImageView imageViewK;
    public final CardView cardViewL;
    public final TextView textViewL;
    public final ImageView imageViewL;
    public final CardView cardViewM;
    public final TextView textViewM;
    public final ImageView imageViewM;

    /**
     * Private, so instances come only from bind. The argument order must match the order bind
     * lists the views in, since swapping two same-typed neighbours such as two CardViews still
     * compiles and binds the wrong views.
     */
    private ActivityPaydayLoanFaqsBinding(DrawerLayout root, DrawerLayout drawerContainer, AppBarLayout appBar, Toolbar toolbar, View bottomBar, CardView cardViewA, TextView textViewA, ImageView imageViewA, CardView cardViewB, TextView textViewB, ImageView imageViewB, CardView cardViewC, TextView textViewC, ImageView imageViewC, CardView cardViewD, TextView textViewD, ImageView imageViewD, CardView cardViewE, TextView textViewE, ImageView imageViewE, CardView cardViewF, TextView textViewF, ImageView imageViewF, CardView cardViewG, TextView textViewG, ImageView imageViewG, CardView cardViewH, TextView textViewH, ImageView imageViewH, CardView cardViewI, TextView textViewI, ImageView imageViewI, CardView cardViewJ, TextView textViewJ, ImageView imageViewJ, CardView cardViewK, TextView textViewK, ImageView imageViewK, CardView cardViewL, TextView textViewL, ImageView imageViewL, CardView cardViewM, TextView textViewM, ImageView imageViewM) {
        this.root = root;
        this.drawerContainer = drawerContainer;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.bottomBar = bottomBar;
        this.cardViewA = cardViewA;
        this.textViewA = textViewA;
        this.imageViewA = imageViewA;
        this.cardViewB = cardViewB;
        this.textViewB = textViewB;
        this.imageViewB = imageViewB;
        this.cardViewC = cardViewC;
        this.textViewC = textViewC;
        this.imageViewC = imageViewC;
        this.cardViewD = cardViewD;
        this.textViewD = textViewD;
        this.imageViewD = imageViewD;
        this.cardViewE = cardViewE;
        this.textViewE = textViewE;
        this.imageViewE = imageViewE;
        this.cardViewF = cardViewF;
        this.textViewF = textViewF;
        this.imageViewF = imageViewF;
        this.cardViewG = cardViewG;
        this.textViewG = textViewG;
        this.imageViewG = imageViewG;
        this.cardViewH = cardViewH;
        this.textViewH = textViewH;
        this.imageViewH = imageViewH;
        this.cardViewI = cardViewI;
        this.textViewI = textViewI;
        this.imageViewI = imageViewI;
        this.cardViewJ = cardViewJ;
        this.textViewJ = textViewJ;
        this.imageViewJ = imageViewJ;
        this.cardViewK = cardViewK;
        this.textViewK = textViewK;
        this.imageViewK = imageViewK;
        this.cardViewL = cardViewL;
        this.textViewL = textViewL;
        this.imageViewL = imageViewL;
        this.cardViewM = cardViewM;
        this.textViewM = textViewM;
        this.imageViewM = imageViewM;
    }

    /**
     * Returns the same object held in both root and drawerContainer.
     */
    public DrawerLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent and no attachment; with a null parent the inflater ignores the
     * layout_ attributes of the root element.
     */
    public static ActivityPaydayLoanFaqsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null because parent.addView runs on it
     * directly; a null parent with false matches the one-argument form.
     */
    public static ActivityPaydayLoanFaqsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false so the inflated root is returned rather than the parent, while a
        // non-null parent still lets the inflater build layout params for it.
        View root = inflater.inflate(R.layout.activity_payday_loan_faqs, parent, false);
        // Adding after inflation gives the same tree as letting the inflater attach it, while
        // keeping root pointing at the inflated view.
        if (attachToParent) parent.addView(root);
        return bind(root);
    }

    /**
     * Binds any tree already inflated from this layout; root must be a DrawerLayout, or the first
     * cast throws ClassCastException before any lookup runs.
     */
    public static ActivityPaydayLoanFaqsBinding bind(View root) {
        // Each findViewById searches root and its descendants and returns null when no view has
        // the id, so a missing id just leaves that field null. A view whose class differs from the
        // parameter type throws ClassCastException. Example: if the layout lacked textViewC,
        // textViewC would be null while every other field was filled.
        return new ActivityPaydayLoanFaqsBinding((DrawerLayout) root,
                (DrawerLayout) root,
                root.findViewById(R.id.appBar),
                root.findViewById(R.id.toolbar),
                root.findViewById(R.id.bottomBar),
                root.findViewById(R.id.cardViewA),
                root.findViewById(R.id.textViewA),
                root.findViewById(R.id.imageViewA),
                root.findViewById(R.id.cardViewB),
                root.findViewById(R.id.textViewB),
                root.findViewById(R.id.imageViewB),
                root.findViewById(R.id.cardViewC),
                root.findViewById(R.id.textViewC),
                root.findViewById(R.id.imageViewC),
                root.findViewById(R.id.cardViewD),
                root.findViewById(R.id.textViewD),
                root.findViewById(R.id.imageViewD),
                root.findViewById(R.id.cardViewE),
                root.findViewById(R.id.textViewE),
                root.findViewById(R.id.imageViewE),
                root.findViewById(R.id.cardViewF),
                root.findViewById(R.id.textViewF),
                root.findViewById(R.id.imageViewF),
                root.findViewById(R.id.cardViewG),
                root.findViewById(R.id.textViewG),
                root.findViewById(R.id.imageViewG),
                root.findViewById(R.id.cardViewH),
                root.findViewById(R.id.textViewH),
                root.findViewById(R.id.imageViewH),
                root.findViewById(R.id.cardViewI),
                root.findViewById(R.id.textViewI),
                root.findViewById(R.id.imageViewI),
                root.findViewById(R.id.cardViewJ),
                root.findViewById(R.id.textViewJ),
                root.findViewById(R.id.imageViewJ),
                root.findViewById(R.id.cardViewK),
                root.findViewById(R.id.textViewK),
                root.findViewById(R.id.imageViewK),
                root.findViewById(R.id.cardViewL),
                root.findViewById(R.id.textViewL),
                root.findViewById(R.id.imageViewL),
                root.findViewById(R.id.cardViewM),
                root.findViewById(R.id.textViewM),
                root.findViewById(R.id.imageViewM));
    }
}

