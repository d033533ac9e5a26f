/*
 * Gives typed access to the views of the card_item layout. inflate builds the layout from
 * ColorIds.card_item and passes its root to bind. bind finds twelve child views by id and passes
 * them, with the root, to the constructor. Every field is final and is set only in that
 * constructor, so a binding that is returned holds non-null views for its whole life. If any child
 * is absent, bind throws a NullPointerException and no partly filled binding is built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.res.ColorIds;
import app.res.ResourceIds;

public final class CardItemBinding {
  public final LinearLayout actions;

  public final CardView card;

  public final TextView categoryText;

  public final ImageButton closeButton;

  public final LinearLayout container;

  public final TextView dateText;

  public final View divider;

  public final LinearLayout layoutContainer;

  /**
   * Refers to the same LinearLayout object as root, so a change made through either field shows
   * through the other.
   */
  public final LinearLayout layoutReceipt;

  public final ImageButton menuButton;

  public final TextView priceText;

  /**
   * getRoot returns this view. When attachToParent was false, the caller must still attach it
   * somewhere.
   */
  public final LinearLayout root;

  public final ImageView thumbnail;

  public final TextView titleText;

  public CardItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout actions,
      @NonNull ImageButton closeButton, @NonNull LinearLayout container, @NonNull CardView card,
      @NonNull ImageButton menuButton, @NonNull TextView categoryText, @NonNull TextView dateText,
      @NonNull ImageView thumbnail, @NonNull LinearLayout layoutContainer,
      @NonNull LinearLayout layoutReceipt, @NonNull View divider, @NonNull TextView priceText,
      @NonNull TextView titleText) {
    this.root = rootView;
    this.actions = actions;
    this.closeButton = closeButton;
    this.container = container;
    this.card = card;
    this.menuButton = menuButton;
    this.categoryText = categoryText;
    this.dateText = dateText;
    this.thumbnail = thumbnail;
    this.layoutContainer = layoutContainer;
    this.layoutReceipt = layoutReceipt;
    this.divider = divider;
    this.priceText = priceText;
    this.titleText = titleText;
  }

  /**
   * attachToRoot is always false in the inflater call, so a non-null parent only supplies
   * LayoutParams for the root, and inflate returns the layout's own root rather than the parent.
   * addView does the attaching afterwards. When attachToParent is true, parent must not be null,
   * or addView throws a NullPointerException.
   */
  public static CardItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(ColorIds.card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout. The cast that produces layoutReceipt throws
   * ClassCastException otherwise, but only after the first nine lookups have succeeded.
   * findChildViewById searches the views below rootView, not rootView itself, and returns null
   * when nothing matches.
   */
  public static CardItemBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id = ResourceIds.actions_layout;
    // id is reassigned before each lookup. When a lookup returns null, id still holds that
    // lookup's id, and the message at the end uses it.
    LinearLayout actions = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (actions != null) {
        id = ResourceIds.close_button;
        ImageButton closeButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (closeButton != null) {
            id = ResourceIds.container_layout;
            LinearLayout container = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (container != null) {
                id = ResourceIds.card_view;
                CardView card = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (card != null) {
                    id = ResourceIds.menu_button;
                    ImageButton menuButton = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (menuButton != null) {
                        id = ResourceIds.category_text;
                        TextView categoryText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (categoryText != null) {
                            id = ResourceIds.date_text;
                            TextView dateText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (dateText != null) {
                                id = ResourceIds.thumbnail_image;
                                ImageView thumbnail = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (thumbnail != null) {
                                    id = ResourceIds.layout_container;
                                    LinearLayout layoutContainer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (layoutContainer != null) {
                                        // The root layout is also exposed as the receipt layout.
                                        LinearLayout layoutReceipt = (LinearLayout) rootView;
                                        // divider is typed as a plain View, so a view of any class
                                        // under this id is accepted.
                                        id = ResourceIds.divider;
                                        View divider = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                        if (divider != null) {
                                            id = ResourceIds.price_text;
                                            TextView priceText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                            if (priceText != null) {
                                                id = ResourceIds.title_text;
                                                TextView titleText = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                                if (titleText != null) {
                                                    return new CardItemBinding(
                                                        layoutReceipt,
                                                        actions,
                                                        closeButton,
                                                        container,
                                                        card,
                                                        menuButton,
                                                        categoryText,
                                                        dateText,
                                                        thumbnail,
                                                        layoutContainer,
                                                        layoutReceipt,
                                                        divider,
                                                        priceText,
                                                        titleText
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
    // This line is reached only when some lookup returned null. For example, if date_text is
    // absent but the seven lookups before it succeeded, id equals ResourceIds.date_text, and the
    // message ends with that id's full resource name in package:type/entry form. If the id has no
    // name, getResourceName throws Resources.NotFoundException instead.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Returns the same object as layoutReceipt.
   */
  public LinearLayout getRoot() {
    return this.root;
  }
}
