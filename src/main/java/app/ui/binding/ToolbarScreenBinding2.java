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

  public final Button button;

  public final TextView category;

  public final TextView count;

  public final TextView date;

  public final TextView duration;

  public final TextView footer;

  public final TextView location;

  public final TextView notes;

  public final TextView price;

  public final TextView rating;

  public final LinearLayout root;

  public final TextView status;

  public final TextView subtitle;

  public final TextView summary;

  public final TextView time;

  public final TextView title;

  public final Toolbar toolbar;

  public final TextView value;

  /**
   * Arguments are positional and mostly TextView, so a swapped pair still compiles. Note that
   * value comes before toolbar here, unlike the field order.
   */
  public ToolbarScreenBinding2(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button button, @NonNull TextView category, @NonNull TextView count,
      @NonNull TextView date, @NonNull TextView duration, @NonNull TextView footer,
      @NonNull TextView location, @NonNull TextView notes, @NonNull TextView price,
      @NonNull TextView rating, @NonNull TextView status, @NonNull TextView subtitle,
      @NonNull TextView summary, @NonNull TextView time, @NonNull TextView title,
      @NonNull TextView value, @NonNull Toolbar toolbar) {
    this.root = rootView;
    this.appBar = appBar;
    this.button = button;
    this.category = category;
    this.count = count;
    this.date = date;
    this.duration = duration;
    this.footer = footer;
    this.location = location;
    this.notes = notes;
    this.price = price;
    this.rating = rating;
    this.status = status;
    this.subtitle = subtitle;
    this.summary = summary;
    this.time = time;
    this.title = title;
    this.value = value;
    this.toolbar = toolbar;
  }

  /**
   * With no parent, the root gets no layout params from a container and stays detached.
   */
  public static ToolbarScreenBinding2 inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ToolbarScreenBinding2 inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below, because inflating with attach set returns the parent, while
    // bind needs the layout root. A true attachToParent with a null parent throws from addView.
    View root = inflater.inflate(ColorIds.toolbar_screen, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first absent child, and ClassCastException if the root
   * is not a LinearLayout.
   */
  public static ToolbarScreenBinding2 bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id = ResourceIds.app_bar;
    AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
        id = ResourceIds.action_button;
        Button button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIds.primary_text;
            // category reads primary_text, not a category id. The settings binding reads the same
            // id for labelEight.
            TextView category = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (category != null) {
                id = ResourceIds.count_label;
                TextView count = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (count != null) {
                    id = ResourceIds.date_label;
                    TextView date = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (date != null) {
                        id = ResourceIds.duration_label;
                        TextView duration = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (duration != null) {
                            id = ResourceIds.footer_label;
                            TextView footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (footer != null) {
                                id = ResourceIds.location_label;
                                TextView location = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (location != null) {
                                    id = ResourceIds.notes_label;
                                    TextView notes = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (notes != null) {
                                        id = ResourceIds.price_label;
                                        TextView price = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (price != null) {
                                            id = ResourceIds.rating_label;
                                            TextView rating = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (rating != null) {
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
                                                                        id = ResourceIds.toolbar;
                                                                        Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                                        if (toolbar != null) {
                                                                            // The root cast runs only after all eighteen
                                                                            // children were found, so a missing child is
                                                                            // reported before a wrong root type.
                                                                            return new ToolbarScreenBinding2(
                                                                                (LinearLayout) rootView, 
                                                                                appBar, 
                                                                                button, 
                                                                                category, 
                                                                                count, 
                                                                                date, 
                                                                                duration, 
                                                                                footer, 
                                                                                location, 
                                                                                notes, 
                                                                                price, 
                                                                                rating, 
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
    // Reached only when a lookup returned null. getResourceName throws Resources.NotFoundException
    // if id is not a valid resource.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * This is the same object that was passed to bind.
   */
  public LinearLayout getRoot() {
    return this.root;
  }
}
