/*
 * Binds the settings layout, whose root is a DrawerLayout, to twenty-three typed fields: the root
 * stored under two names plus twenty-one child views found by resource ID. bind walks the lookups
 * in a fixed nested order and casts the root partway through. It builds an instance only when
 * every lookup is non-null, and reports the first null by name in a NullPointerException. inflate
 * and inflateAttached create LayoutIds.settings_binding3 detached, optionally add it to a parent,
 * and pass the layout root to bind. Many fields take views whose resource IDs carry different
 * names, so the lookup, not the field name, decides which view each field holds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.appbar.AppBarLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of LayoutIds.settings. The root DrawerLayout is stored twice, as root and as
 * drawerLayout, so both fields always refer to one object.
 */
public final class SettingsBinding3 {
    /**
     * Fields are grouped by type in the same order as the constructor's parameters after root, and
     * bind fills them purely by position.
     */
    public final AppBarLayout appBarLayout;
    public final Button actionButton;
    public final CheckBox disclosureCheckBox;
    public final CheckBox termsCheckBox;
    /**
     * Holds the same object as root, because bind passes the cast root view for both.
     */
    public final DrawerLayout drawerLayout;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final LinearLayout main;
    public final LinearLayout rowTwo;
    public final LinearLayout bottom;
    public final LinearLayout drawer;
    /**
     * Holds the view found under ResourceIds.backgroundSeekBar.
     */
    public final SeekBar seekBar;
    public final TextView amountText;
    public final TextView disclosureText;
    public final TextView endAmountText;
    public final TextView loanAmountText;
    public final TextView netProceedsText;
    public final TextView processingFeeText;
    public final TextView startAmountText;
    public final TextView termsText;
    public final TextView secondaryElevation;
    public final Toolbar toolbar;
    public final DrawerLayout root;

    /**
     * Nine TextView parameters sit in a row, as do four LinearLayout ones, so an argument shifted
     * within a run still compiles but binds the wrong view to a field. No null checks run here;
     * the non-null guarantee comes only from bind.
     */
    public SettingsBinding3(DrawerLayout root, AppBarLayout appBarLayout, Button actionButton, CheckBox disclosureCheckBox, CheckBox termsCheckBox, DrawerLayout drawerLayout, ImageView leftImage, ImageView rightImage, LinearLayout main, LinearLayout rowTwo, LinearLayout bottom, LinearLayout drawer, SeekBar seekBar, TextView amountText, TextView disclosureText, TextView endAmountText, TextView loanAmountText, TextView netProceedsText, TextView processingFeeText, TextView startAmountText, TextView termsText, TextView secondaryElevation, Toolbar toolbar) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.actionButton = actionButton;
        this.disclosureCheckBox = disclosureCheckBox;
        this.termsCheckBox = termsCheckBox;
        this.drawerLayout = drawerLayout;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
        this.main = main;
        this.rowTwo = rowTwo;
        this.bottom = bottom;
        this.drawer = drawer;
        this.seekBar = seekBar;
        this.amountText = amountText;
        this.disclosureText = disclosureText;
        this.endAmountText = endAmountText;
        this.loanAmountText = loanAmountText;
        this.netProceedsText = netProceedsText;
        this.processingFeeText = processingFeeText;
        this.startAmountText = startAmountText;
        this.termsText = termsText;
        this.secondaryElevation = secondaryElevation;
        this.toolbar = toolbar;
    }

    /**
     * Each check nests inside the last, and id is reassigned before each lookup, so falling out of
     * the nesting leaves id on the first missing view. Example: with the app bar, fontButton and
     * sizeCheckBox present but colorCheckBox absent, id is ResourceIds.colorCheckBox and the error
     * names it. The root cast at the drawerLayout step is never reached in that case.
     */
    public static SettingsBinding3 bind(View view) {
        int id = ResourceIds.appBar;
        AppBarLayout appBarLayout = (AppBarLayout) ViewFinder.findChildView(view, id);
        if (appBarLayout != null) {
            // The view under ResourceIds.fontButton becomes the actionButton field.
            id = ResourceIds.fontButton;
            Button actionButton = (Button) ViewFinder.findChildView(view, id);
            if (actionButton != null) {
                id = ResourceIds.sizeCheckBox;
                CheckBox disclosureCheckBox = (CheckBox) ViewFinder.findChildView(view, id);
                if (disclosureCheckBox != null) {
                    id = ResourceIds.colorCheckBox;
                    CheckBox termsCheckBox = (CheckBox) ViewFinder.findChildView(view, id);
                    if (termsCheckBox != null) {
                        // the root view is both the root and the drawer of this layout
                        DrawerLayout drawerLayout = (DrawerLayout) view;
                        id = ResourceIds.sampleImage;
                        ImageView leftImage = (ImageView) ViewFinder.findChildView(view, id);
                        if (leftImage != null) {
                            id = ResourceIds.drawerIcon;
                            ImageView rightImage = (ImageView) ViewFinder.findChildView(view, id);
                            if (rightImage != null) {
                                id = ResourceIds.mainLayout;
                                LinearLayout main = (LinearLayout) ViewFinder.findChildView(view, id);
                                if (main != null) {
                                    id = ResourceIds.optionsLayout;
                                    LinearLayout rowTwo = (LinearLayout) ViewFinder.findChildView(view, id);
                                    if (rowTwo != null) {
                                        id = ResourceIds.bottomLayout;
                                        LinearLayout bottom = (LinearLayout) ViewFinder.findChildView(view, id);
                                        if (bottom != null) {
                                            id = ResourceIds.drawerContent;
                                            LinearLayout drawer = (LinearLayout) ViewFinder.findChildView(view, id);
                                            if (drawer != null) {
                                                // A missing background seek bar is reported only if
                                                // all ten views before it were found.
                                                id = ResourceIds.backgroundSeekBar;
                                                SeekBar seekBar = (SeekBar) ViewFinder.findChildView(view, id);
                                                if (seekBar != null) {
                                                    // Nine TextViews follow, and each field takes the
                                                    // view found under the ID looked up just before it,
                                                    // for example amountText from textLabel and
                                                    // loanAmountText from valueText.
                                                    id = ResourceIds.textLabel;
                                                    TextView amountText = (TextView) ViewFinder.findChildView(view, id);
                                                    if (amountText != null) {
                                                        id = ResourceIds.subtitleText;
                                                        TextView disclosureText = (TextView) ViewFinder.findChildView(view, id);
                                                        if (disclosureText != null) {
                                                            id = ResourceIds.paddingText;
                                                            TextView endAmountText = (TextView) ViewFinder.findChildView(view, id);
                                                            if (endAmountText != null) {
                                                                id = ResourceIds.valueText;
                                                                TextView loanAmountText = (TextView) ViewFinder.findChildView(view, id);
                                                                if (loanAmountText != null) {
                                                                    id = ResourceIds.summaryText;
                                                                    TextView netProceedsText = (TextView) ViewFinder.findChildView(view, id);
                                                                    if (netProceedsText != null) {
                                                                        id = ResourceIds.contentText;
                                                                        TextView processingFeeText = (TextView) ViewFinder.findChildView(view, id);
                                                                        if (processingFeeText != null) {
                                                                            id = ResourceIds.navigationText;
                                                                            TextView startAmountText = (TextView) ViewFinder.findChildView(view, id);
                                                                            if (startAmountText != null) {
                                                                                id = ResourceIds.overlayText;
                                                                                TextView termsText = (TextView) ViewFinder.findChildView(view, id);
                                                                                if (termsText != null) {
                                                                                    id = ResourceIds.elevationText;
                                                                                    TextView secondaryElevation = (TextView) ViewFinder.findChildView(view, id);
                                                                                    if (secondaryElevation != null) {
                                                                                        // toolbar is the last of the twenty-one lookups;
                                                                                        // reaching its non-null branch means every field
                                                                                        // argument is non-null.
                                                                                        id = ResourceIds.toolbar;
                                                                                        Toolbar toolbar = (Toolbar) ViewFinder.findChildView(view, id);
                                                                                        if (toolbar != null) {
                                                                                            // drawerLayout is passed twice, first as the root and again
                                                                                            // for the drawerLayout field. The other arguments follow
                                                                                            // the constructor's parameter order, not the lookup
                                                                                            // order.
                                                                                            return new SettingsBinding3(drawerLayout, appBarLayout, actionButton, disclosureCheckBox, termsCheckBox, drawerLayout, leftImage, rightImage, main, rowTwo, bottom, drawer, seekBar, amountText, disclosureText, endAmountText, loanAmountText, netProceedsText, processingFeeText, startAmountText, termsText, secondaryElevation, toolbar);
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the package:type/entry form. An ID unknown to these Resources
        // makes it throw Resources.NotFoundException instead of this NullPointerException.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SettingsBinding3 inflate(LayoutInflater inflater) {
        // With no parent, the root has no parent-supplied layout params and is left unattached for
        // the caller to place.
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, which bind casts.
     * The parent, when non-null, still supplies layout params. When attachToParent is true, parent
     * must be non-null or addView throws.
     */
    public static SettingsBinding3 inflateAttached(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.settings_binding3, parent, false);
        if (attachToParent) {
            // Adding after inflation keeps root pointing at the DrawerLayout itself. Inflating
            // attached would return the parent instead, and bind's DrawerLayout cast would then
            // fail unless the parent were one.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Returns the same DrawerLayout as the drawerLayout field.
     */
    public DrawerLayout getRootView() {
        return root;
    }
}
