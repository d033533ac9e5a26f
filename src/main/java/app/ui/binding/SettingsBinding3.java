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
 * style, so both fields always refer to one object.
 */
public final class SettingsBinding3 {
    public final AppBarLayout appBarLayout;
    public final Button actionButton;
    public final CheckBox firstCheckBox;
    public final CheckBox secondCheckBox;
    public final DrawerLayout drawerLayout;
    public final ImageView leftImage;
    public final ImageView rightImage;
    public final LinearLayout main;
    public final LinearLayout rowTwo;
    public final LinearLayout bottom;
    public final LinearLayout drawer;
    public final SeekBar seekBar;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    public final TextView label5;
    public final TextView label6;
    public final TextView label7;
    public final TextView label8;
    public final TextView secondaryElevation;
    public final Toolbar toolbar;
    public final DrawerLayout root;

    /**
     * Parameters are grouped by type, not in field order. Several share a type (two CheckBoxes,
     * four LinearLayouts, nine TextViews), so swapping two arguments of one type still compiles
     * but binds the wrong views.
     */
    public SettingsBinding3(DrawerLayout root, AppBarLayout theme, Button font, CheckBox size, CheckBox color, DrawerLayout style, ImageView sample, ImageView icon, LinearLayout main, LinearLayout options, LinearLayout bottom, LinearLayout drawer, SeekBar background, TextView text, TextView subtitle, TextView padding, TextView value, TextView summary, TextView content, TextView navigation, TextView overlay, TextView secondaryElevation, Toolbar buttons) {
        this.root = root;
        this.appBarLayout = theme;
        this.actionButton = font;
        this.firstCheckBox = size;
        this.secondCheckBox = color;
        this.drawerLayout = style;
        this.leftImage = sample;
        this.rightImage = icon;
        this.main = main;
        this.rowTwo = options;
        this.bottom = bottom;
        this.drawer = drawer;
        this.seekBar = background;
        this.label1 = text;
        this.label2 = subtitle;
        this.label3 = padding;
        this.label4 = value;
        this.label5 = summary;
        this.label6 = content;
        this.label7 = navigation;
        this.label8 = overlay;
        this.secondaryElevation = secondaryElevation;
        this.toolbar = buttons;
    }

    /**
     * Lookups run one at a time in a fixed order, with id set just before each. The first lookup
     * that returns null stops the chain, and only its ID is reported, even if later views are also
     * missing. Reordering changes only which missing ID is named.
     */
    public static SettingsBinding3 bind(View view) {
        int id = ResourceIds.appBar;
        AppBarLayout theme = (AppBarLayout) ViewFinder.findChildView(view, id);
        if (theme != null) {
            id = ResourceIds.fontButton;
            Button font = (Button) ViewFinder.findChildView(view, id);
            if (font != null) {
                id = ResourceIds.sizeCheckBox;
                CheckBox size = (CheckBox) ViewFinder.findChildView(view, id);
                if (size != null) {
                    id = ResourceIds.colorCheckBox;
                    CheckBox color = (CheckBox) ViewFinder.findChildView(view, id);
                    if (color != null) {
                        // the root view is both the root and the drawer of this layout
                        DrawerLayout style = (DrawerLayout) view;
                        // The DrawerLayout cast just above does no lookup and leaves id at the
                        // color check box. If the root is not a DrawerLayout, that cast throws
                        // ClassCastException after the first four lookups succeed, and the message
                        // below is never built.
                        id = ResourceIds.sampleImage;
                        ImageView sample = (ImageView) ViewFinder.findChildView(view, id);
                        if (sample != null) {
                            id = ResourceIds.drawerIcon;
                            ImageView icon = (ImageView) ViewFinder.findChildView(view, id);
                            if (icon != null) {
                                id = ResourceIds.mainLayout;
                                LinearLayout main = (LinearLayout) ViewFinder.findChildView(view, id);
                                if (main != null) {
                                    id = ResourceIds.optionsLayout;
                                    LinearLayout options = (LinearLayout) ViewFinder.findChildView(view, id);
                                    if (options != null) {
                                        id = ResourceIds.bottomLayout;
                                        LinearLayout bottom = (LinearLayout) ViewFinder.findChildView(view, id);
                                        if (bottom != null) {
                                            id = ResourceIds.drawerContent;
                                            LinearLayout drawer = (LinearLayout) ViewFinder.findChildView(view, id);
                                            if (drawer != null) {
                                                id = ResourceIds.backgroundSeekBar;
                                                SeekBar background = (SeekBar) ViewFinder.findChildView(view, id);
                                                if (background != null) {
                                                    id = ResourceIds.textLabel;
                                                    TextView text = (TextView) ViewFinder.findChildView(view, id);
                                                    if (text != null) {
                                                        id = ResourceIds.subtitleText;
                                                        TextView subtitle = (TextView) ViewFinder.findChildView(view, id);
                                                        if (subtitle != null) {
                                                            id = ResourceIds.paddingText;
                                                            TextView padding = (TextView) ViewFinder.findChildView(view, id);
                                                            if (padding != null) {
                                                                id = ResourceIds.valueText;
                                                                TextView value = (TextView) ViewFinder.findChildView(view, id);
                                                                if (value != null) {
                                                                    id = ResourceIds.summaryText;
                                                                    TextView summary = (TextView) ViewFinder.findChildView(view, id);
                                                                    if (summary != null) {
                                                                        id = ResourceIds.contentText;
                                                                        TextView content = (TextView) ViewFinder.findChildView(view, id);
                                                                        if (content != null) {
                                                                            id = ResourceIds.navigationText;
                                                                            TextView navigation = (TextView) ViewFinder.findChildView(view, id);
                                                                            if (navigation != null) {
                                                                                id = ResourceIds.overlayText;
                                                                                TextView overlay = (TextView) ViewFinder.findChildView(view, id);
                                                                                if (overlay != null) {
                                                                                    id = ResourceIds.elevationText;
                                                                                    TextView secondaryElevation = (TextView) ViewFinder.findChildView(view, id);
                                                                                    if (secondaryElevation != null) {
                                                                                        id = ResourceIds.toolbar;
                                                                                        Toolbar buttons = (Toolbar) ViewFinder.findChildView(view, id);
                                                                                        if (buttons != null) {
                                                                                            // style is passed twice, first as the root and again
                                                                                            // for the style field. The other arguments follow
                                                                                            // the constructor's parameter order, not the lookup
                                                                                            // order.
                                                                                            return new SettingsBinding3(style, theme, font, size, color, style, sample, icon, main, options, bottom, drawer, background, text, subtitle, padding, value, summary, content, navigation, overlay, secondaryElevation, buttons);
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
        // id holds the ID of the first view that came back null. getResourceName throws
        // Resources.NotFoundException if that ID has no name.
        String missingId = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * A null parent means the root gets no layout params from a parent and is not attached
     * anywhere.
     */
    public static SettingsBinding3 inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so the returned view is the layout root, which bind casts.
     * The parent theme, when non-null, still supplies layout params. When count is true, theme
     * must be non-null or addView throws.
     */
    public static SettingsBinding3 inflateAttached(LayoutInflater inflater, ViewGroup theme, boolean count) {
        View font = inflater.inflate(LayoutIds.settings_binding3, theme, false);
        if (count) {
            theme.addView(font);
        }
        return bind(font);
    }

    /**
     * Returns the same DrawerLayout as the style field.
     */
    public DrawerLayout getRootView() {
        return root;
    }
}
