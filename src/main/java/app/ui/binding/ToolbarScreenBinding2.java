/*
 * Binds the toolbar_screen layout. inflate builds the tree from ColorIds.toolbar_screen and passes
 * its root to bind. bind finds the children by id in one chain and passes them, with the root cast
 * to LinearLayout, to the constructor. Most fields come from ids named after them, but the four
 * fees fields come from primary_text, footer_label, notes_label and rating_label, so a field's
 * name does not reveal its id. The lookup order and the constructor parameter order match, while
 * the field declarations follow another order, so a positional edit must be made in bind and in
 * the constructor together.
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

/**
 * Holds the toolbar_screen_binding2 root and its eighteen required children. Every field is
 * non-null once bind returns.
 */
public final class ToolbarScreenBinding2 {
  public final AppBarLayout appBar;

  /**
   * Found under action_button.
   */
  public final Button continueButton;

  public final TextView feesThirdLineText;

  public final TextView count;

  public final TextView date;

  public final TextView duration;

  /**
   * Found under footer_label.
   */
  public final TextView feesLastLineText;

  public final TextView location;

  /**
   * Found under notes_label.
   */
  public final TextView feesSecondLineText;

  public final TextView price;

  /**
   * Found under rating_label.
   */
  public final TextView feesFirstLineText;

  /**
   * getRoot returns this view. It is the rootView that bind casts to LinearLayout.
   */
  public final LinearLayout root;

  public final TextView status;

  public final TextView subtitle;

  public final TextView summary;

  public final TextView time;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView value;

  /**
   * The parameters end with value and then toolbar, while the fields declare toolbar before value.
   * Fifteen parameters are TextViews, so swapping any two of them compiles and silently crosses
   * their fields. bind passes them in lookup order.
   */
  public ToolbarScreenBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button continueButton, @NonNull TextView feesThirdLineText, @NonNull TextView count,
      @NonNull TextView date, @NonNull TextView duration, @NonNull TextView feesLastLineText,
      @NonNull TextView location, @NonNull TextView feesSecondLineText, @NonNull TextView price,
      @NonNull TextView feesFirstLineText, @NonNull TextView status, @NonNull TextView subtitle,
      @NonNull TextView summary, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView value, @NonNull Toolbar toolbar) {
    // Each final field is assigned exactly once. Leaving one out would fail to compile.
    this.root = rootView;
    this.appBar = appBar;
    this.continueButton = continueButton;
    this.feesThirdLineText = feesThirdLineText;
    this.count = count;
    this.date = date;
    this.duration = duration;
    this.feesLastLineText = feesLastLineText;
    this.location = location;
    this.feesSecondLineText = feesSecondLineText;
    this.price = price;
    this.feesFirstLineText = feesFirstLineText;
    this.status = status;
    this.subtitle = subtitle;
    this.summary = summary;
    this.time = time;
    this.title = title;
    this.value = value;
    this.toolbar = toolbar;
  }

  /**
   * Passes a null parent, so the root gets no parent LayoutParams and the caller must attach it.
   */
  public static ToolbarScreenBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot stays false so that bind receives the toolbar_screen root rather than the parent.
   * When attachToParent is true, addView needs a non-null parent.
   */
  public static ToolbarScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.toolbar_screen, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookups run in chain order. The root is cast to LinearLayout only after every lookup
   * succeeds, so a missing child is reported before a wrong root type, which ends in
   * ClassCastException.
   */
  public static ToolbarScreenBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id = ResourceIds.app_bar;
    AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
        id = ResourceIds.action_button;
        Button continueButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (continueButton != null) {
            id = ResourceIds.primary_text;
            // feesThirdLineText reads primary_text, not an id of its own. The settings binding
            // reads the same id for labelEight.
            TextView feesThirdLineText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (feesThirdLineText != null) {
                id = ResourceIds.count_label;
                TextView count = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (count != null) {
                    id = ResourceIds.date_label;
                    TextView date = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (date != null) {
                        id = ResourceIds.duration_label;
                        TextView duration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (duration != null) {
                            // feesLastLineText is read from footer_label.
                            id = ResourceIds.footer_label;
                            TextView feesLastLineText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (feesLastLineText != null) {
                                id = ResourceIds.location_label;
                                TextView location = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (location != null) {
                                    // feesSecondLineText is read from notes_label.
                                    id = ResourceIds.notes_label;
                                    TextView feesSecondLineText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (feesSecondLineText != null) {
                                        id = ResourceIds.price_label;
                                        TextView price = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (price != null) {
                                            // feesFirstLineText is read from rating_label. Along
                                            // the chain, the fees fields are therefore found in
                                            // the order third, last, second, first.
                                            id = ResourceIds.rating_label;
                                            TextView feesFirstLineText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (feesFirstLineText != null) {
                                                id = ResourceIds.status_label;
                                                TextView status = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (status != null) {
                                                    id = ResourceIds.subtitle_label;
                                                    TextView subtitle = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                    if (subtitle != null) {
                                                        id = ResourceIds.summary_label;
                                                        TextView summary = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                        if (summary != null) {
                                                            id = ResourceIds.time_label;
                                                            TextView time = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                            if (time != null) {
                                                                id = ResourceIds.title_label;
                                                                TextView title = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                if (title != null) {
                                                                    id = ResourceIds.value_label;
                                                                    TextView value = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                    if (value != null) {
                                                                        // toolbar is looked up last, after value, and the
                                                                        // constructor also takes it last.
                                                                        id = ResourceIds.toolbar;
                                                                        Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (toolbar != null) {
                                                                            // The arguments follow the constructor's parameter
                                                                            // order, which is the lookup order.
                                                                            return new ToolbarScreenBinding2(
                                                                                (LinearLayout) rootView, 
                                                                                appBar, 
                                                                                continueButton, 
                                                                                feesThirdLineText, 
                                                                                count, 
                                                                                date, 
                                                                                duration, 
                                                                                feesLastLineText, 
                                                                                location, 
                                                                                feesSecondLineText, 
                                                                                price, 
                                                                                feesFirstLineText, 
                                                                                status, 
                                                                                subtitle, 
                                                                                summary, 
                                                                                time, 
                                                                                title, 
                                                                                value, 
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
    // Example: if rating_label is missing, the ten lookups before it succeed and id equals
    // ResourceIds.rating_label. The message names rating_label, even though the field it would
    // have filled is feesFirstLineText.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Returns the LinearLayout root that the binding was built from.
   */
  public LinearLayout getRoot() {
    return this.root;
  }
}
