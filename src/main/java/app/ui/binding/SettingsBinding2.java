/*
 * Binds the settings layout. inflate builds the tree from ColorIds.settings and passes its root to
 * bind. bind finds twenty-one children by id in one fixed chain and passes them, with the root
 * cast to LinearLayout, to the constructor. Every field is final, so the binding is complete and
 * fixed once built. The chain and the constructor parameters share one order, but the field
 * declarations follow another. Fields must therefore be matched by name, not by position, when the
 * class is edited.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;

public final class SettingsBinding2 {
  public final AppBarLayout appBar;

  public final Button buttonFour;

  public final Button buttonOne;

  public final Button buttonThree;

  public final Button buttonTwo;

  /**
   * Found under primary_text rather than a label_ id.
   */
  public final TextView labelEight;

  public final TextView labelFive;

  public final TextView labelFour;

  public final TextView labelOne;

  public final TextView labelSeven;

  public final TextView labelSix;

  /**
   * Found under caption_text, the id the media form binding reads as caption.
   */
  public final TextView labelThree;

  public final TextView labelTwo;

  /**
   * getRoot returns this view. It is the rootView given to the constructor.
   */
  public final LinearLayout root;

  public final LinearLayout rowFive;

  public final LinearLayout rowFour;

  public final LinearLayout rowOne;

  public final LinearLayout rowThree;

  /**
   * Found under content_layout, the id also used for panelTwo and layoutTwo in the image grid and
   * media form bindings.
   */
  public final LinearLayout rowTwo;

  public final TextView sectionHeader;

  /**
   * bind finds each row by its own id anywhere below the root, so this field says nothing about
   * where the rows sit in the tree.
   */
  public final LinearLayout sectionRows;

  public final Toolbar toolbar;

  /**
   * The parameters run root, appBar, the buttons (four, one, three, two), the rows (four, five,
   * one, three, two), sectionHeader, sectionRows, the labels (eight, five, four, one, seven, six,
   * three, two) and toolbar. Many parameters share a type. Swapping two Buttons, two LinearLayouts
   * or two TextViews still compiles and crosses the fields without any error.
   */
  public SettingsBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button buttonFour, @NonNull Button buttonOne, @NonNull Button buttonThree,
      @NonNull Button buttonTwo,
      @NonNull LinearLayout rowFour, @NonNull LinearLayout rowFive, @NonNull LinearLayout rowOne,
      @NonNull LinearLayout rowThree, @NonNull LinearLayout rowTwo,
      @NonNull TextView sectionHeader, @NonNull LinearLayout sectionRows,
      @NonNull TextView labelEight, @NonNull TextView labelFive,
      @NonNull TextView labelFour, @NonNull TextView labelOne, @NonNull TextView labelSeven,
      @NonNull TextView labelSix, @NonNull TextView labelThree, @NonNull TextView labelTwo,
      @NonNull Toolbar toolbar) {
    // Each final field must be assigned exactly once here. Leaving one out would fail to compile.
    this.root = rootView;
    this.appBar = appBar;
    this.buttonFour = buttonFour;
    this.buttonOne = buttonOne;
    this.buttonThree = buttonThree;
    this.buttonTwo = buttonTwo;
    this.labelEight = labelEight;
    this.labelFive = labelFive;
    this.labelFour = labelFour;
    this.labelOne = labelOne;
    this.labelSeven = labelSeven;
    this.labelSix = labelSix;
    this.labelThree = labelThree;
    this.labelTwo = labelTwo;
    this.rowFive = rowFive;
    this.rowFour = rowFour;
    this.rowOne = rowOne;
    this.rowThree = rowThree;
    this.rowTwo = rowTwo;
    this.sectionHeader = sectionHeader;
    this.sectionRows = sectionRows;
    this.toolbar = toolbar;
  }

  /**
   * A null parent gives the root no LayoutParams from a parent, so the caller must attach it.
   */
  public static SettingsBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false in the inflater call, so bind always gets the settings root itself.
   * When asked, addView attaches the root afterwards, and it needs a non-null parent.
   */
  public static SettingsBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.settings, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Twenty-one lookups run in sequence, and each is reached only if all before it succeeded. The
   * id reported is therefore the first absent one in chain order. The cast of rootView to
   * LinearLayout is the last step, so a wrong root type shows only when every child was found.
   */
  public static SettingsBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id = ResourceIds.app_bar;
    AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
        // The buttons are looked up in the order four, one, three, two, the same order as the
        // constructor parameters.
        id = ResourceIds.button_four;
        Button buttonFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (buttonFour != null) {
            id = ResourceIds.button_one;
            Button buttonOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (buttonOne != null) {
                id = ResourceIds.button_three;
                Button buttonThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (buttonThree != null) {
                    id = ResourceIds.button_two;
                    Button buttonTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (buttonTwo != null) {
                        // The rows are looked up in the order four, five, one, three, and then
                        // rowTwo from content_layout.
                        id = ResourceIds.row_four;
                        LinearLayout rowFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (rowFour != null) {
                            id = ResourceIds.row_five;
                            LinearLayout rowFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (rowFive != null) {
                                id = ResourceIds.row_one;
                                LinearLayout rowOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (rowOne != null) {
                                    id = ResourceIds.row_three;
                                    LinearLayout rowThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (rowThree != null) {
                                        id = ResourceIds.content_layout;
                                        LinearLayout rowTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (rowTwo != null) {
                                            id = ResourceIds.section_header;
                                            TextView sectionHeader = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (sectionHeader != null) {
                                                id = ResourceIds.section_rows;
                                                LinearLayout sectionRows = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (sectionRows != null) {
                                                    // labelEight comes from primary_text and is read
                                                    // before any label_ id.
                                                    id = ResourceIds.primary_text;
                                                    TextView labelEight = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (labelEight != null) {
                                                        id = ResourceIds.label_five;
                                                        TextView labelFive = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (labelFive != null) {
                                                            id = ResourceIds.label_four;
                                                            TextView labelFour = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (labelFour != null) {
                                                                id = ResourceIds.label_one;
                                                                TextView labelOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (labelOne != null) {
                                                                    id = ResourceIds.label_seven;
                                                                    TextView labelSeven = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (labelSeven != null) {
                                                                        id = ResourceIds.label_six;
                                                                        TextView labelSix = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (labelSix != null) {
                                                                            // labelThree comes from caption_text, between the
                                                                            // label_six and label_two lookups.
                                                                            id = ResourceIds.caption_text;
                                                                            TextView labelThree = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                            if (labelThree != null) {
                                                                                id = ResourceIds.label_two;
                                                                                TextView labelTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                if (labelTwo != null) {
                                                                                    id = ResourceIds.toolbar;
                                                                                    Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                                    if (toolbar != null) {
                                                                                        // The arguments follow the constructor's parameter
                                                                                        // order, which matches the lookup order exactly. A
                                                                                        // new view is added by inserting it at the same
                                                                                        // position in both.
                                                                                        return new SettingsBinding2(
                                                                                            (LinearLayout) rootView,
                                                                                            appBar,
                                                                                            buttonFour,
                                                                                            buttonOne,
                                                                                            buttonThree,
                                                                                            buttonTwo,
                                                                                            rowFour,
                                                                                            rowFive,
                                                                                            rowOne,
                                                                                            rowThree,
                                                                                            rowTwo,
                                                                                            sectionHeader,
                                                                                            sectionRows,
                                                                                            labelEight,
                                                                                            labelFive,
                                                                                            labelFour,
                                                                                            labelOne,
                                                                                            labelSeven,
                                                                                            labelSix,
                                                                                            labelThree,
                                                                                            labelTwo,
                                                                                            toolbar
                                                                                        );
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
    // Example: if a layout lacks label_six but has every id before it, id equals
    // ResourceIds.label_six. The message names label_six, and labelThree, labelTwo and toolbar are
    // never looked up.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Returns the root LinearLayout that the binding was built from.
   */
  public LinearLayout getRoot() {
    return this.root;
  }
}
