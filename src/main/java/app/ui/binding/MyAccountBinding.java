/*
 * Inflates the my_account layout and keeps references to its root and thirty child views found by
 * id in the constructor. The only entry points are the two inflate overloads; there is no bind for
 * an existing tree. Lookups use plain findViewById without checks, so any id missing from the
 * layout leaves its field null, and the binding does no listener, visibility or expand logic
 * itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;

import com.dorvoria.mobilewallet.R;

/**
 * Views of my_account: the Profile tab's menu rows.
 */
public final class MyAccountBinding {
    /**
     * Holds the same object as rootLayout; either name refers to the one LinearLayout root.
     */
    public final LinearLayout root;
    public final LinearLayout rootLayout;
    public final LinearLayout asOfLayout;
    public final TextView asOfText;
    /**
     * Must be a CircleImageView or a subclass; a plain ImageView under profileImage makes the
     * constructor throw ClassCastException.
     */
    public final CircleImageView profileImage;
    public final TextView nameText;
    public final TextView accountNoText;
    public final LinearLayout statusLayout;
    public final TextView statusText;
    /**
     * The framework Switch class, so an androidx or Material switch under this id fails the cast.
     */
    public final Switch scanToPaySwitch;
    public final LinearLayout contactSectionLayout;
    public final LinearLayout accountDetailsLayout;
    public final LinearLayout passwordLayout;
    public final LinearLayout changeEmailLayout;
    public final LinearLayout changeMobileLayout;
    public final LinearLayout biometricsLayout;
    public final LinearLayout marketingLayout;
    public final LinearLayout accountLimitsLayout;
    public final LinearLayout receiveQrLayout;
    public final LinearLayout studentQrLayout;
    public final LinearLayout conversionCardLayout;
    public final LinearLayout referralLayout;
    public final LinearLayout helpLayout;
    public final LinearLayout webLayout;
    public final LinearLayout aboutLayout;
    public final LinearLayout logoutLayout;
    /**
     * The header, content and arrow views of each expandable section are looked up as independent
     * fields; nothing here links or toggles them.
     */
    public final LinearLayout expandHeaderLayout;
    public final LinearLayout expandContentLayout;
    public final ImageView expandArrow;
    public final LinearLayout secondExpandHeaderLayout;
    public final LinearLayout secondExpandContentLayout;
    public final ImageView secondExpandArrow;

    /**
     * A view of the wrong class under a known id throws ClassCastException at its assignment,
     * while an absent id just yields null. The root cast requires a LinearLayout.
     */
    private MyAccountBinding(View rootView) {
        root = (LinearLayout) rootView;
        // Assigned the same view as root, not a child lookup.
        rootLayout = (LinearLayout) rootView;
        asOfLayout = rootView.findViewById(R.id.asOfLayout);
        asOfText = rootView.findViewById(R.id.asOfText);
        profileImage = rootView.findViewById(R.id.profileImage);
        nameText = rootView.findViewById(R.id.nameText);
        accountNoText = rootView.findViewById(R.id.accountNoText);
        statusLayout = rootView.findViewById(R.id.statusLayout);
        statusText = rootView.findViewById(R.id.statusText);
        scanToPaySwitch = rootView.findViewById(R.id.scanToPaySwitch);
        contactSectionLayout = rootView.findViewById(R.id.contactSectionLayout);
        accountDetailsLayout = rootView.findViewById(R.id.accountDetailsLayout);
        passwordLayout = rootView.findViewById(R.id.passwordLayout);
        changeEmailLayout = rootView.findViewById(R.id.changeEmailLayout);
        changeMobileLayout = rootView.findViewById(R.id.changeMobileLayout);
        biometricsLayout = rootView.findViewById(R.id.biometricsLayout);
        marketingLayout = rootView.findViewById(R.id.marketingLayout);
        accountLimitsLayout = rootView.findViewById(R.id.accountLimitsLayout);
        receiveQrLayout = rootView.findViewById(R.id.receiveQrLayout);
        studentQrLayout = rootView.findViewById(R.id.studentQrLayout);
        conversionCardLayout = rootView.findViewById(R.id.conversionCardLayout);
        referralLayout = rootView.findViewById(R.id.referralLayout);
        helpLayout = rootView.findViewById(R.id.helpLayout);
        webLayout = rootView.findViewById(R.id.webLayout);
        aboutLayout = rootView.findViewById(R.id.aboutLayout);
        logoutLayout = rootView.findViewById(R.id.logoutLayout);
        expandHeaderLayout = rootView.findViewById(R.id.expandHeaderLayout);
        expandContentLayout = rootView.findViewById(R.id.expandContentLayout);
        expandArrow = rootView.findViewById(R.id.expandArrow);
        secondExpandHeaderLayout = rootView.findViewById(R.id.secondExpandHeaderLayout);
        secondExpandContentLayout = rootView.findViewById(R.id.secondExpandContentLayout);
        secondExpandArrow = rootView.findViewById(R.id.secondExpandArrow);
    }

    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Detached inflate with no parent container.
     */
    public static MyAccountBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is told not to attach, so it returns the layout root. addView does the
     * attaching, which requires a non-null parent when attachToParent is true.
     */
    public static MyAccountBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.my_account, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new MyAccountBinding(root);
    }
}
