/*
 * Binds the media_form layout. inflate builds the tree from ColorIds.media_form and passes its
 * root to bind. bind finds nine children by id in a fixed order and passes them, with the root
 * cast to LinearLayout, to the constructor. The constructor's final fields hold them for the life
 * of the binding. If any child is absent, bind ends with a NullPointerException that names the
 * missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;

public final class MediaFormBinding {
  public final AppBarLayout appBar;

  /**
   * Found under the id submit_button.
   */
  public final Button button;

  /**
   * Found under caption_text, which the settings binding reads as labelThree.
   */
  public final TextView caption;

  public final LinearLayout footer;

  public final ImageView imageOne;

  public final ImageView imageTwo;

  /**
   * Found under form_layout.
   */
  public final LinearLayout layoutOne;

  /**
   * Found under content_layout, the same id the image grid and settings bindings read for panelTwo
   * and rowTwo.
   */
  public final LinearLayout layoutTwo;

  public final LinearLayout root;

  public final Toolbar toolbar;

  /**
   * The parameters run root, appBar, button, imageOne, imageTwo, layoutOne, layoutTwo, caption,
   * toolbar, footer. Here footer is last, although it is declared earlier among the fields. Some
   * parameters share a type, such as imageOne and imageTwo, so swapping two of them still compiles
   * and silently crosses the fields.
   */
  public MediaFormBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull Button button, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull LinearLayout layoutOne, @NonNull LinearLayout layoutTwo,
      @NonNull TextView caption, @NonNull Toolbar toolbar, @NonNull LinearLayout footer) {
    this.root = rootView;
    this.appBar = appBar;
    this.button = button;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.layoutTwo = layoutTwo;
    this.caption = caption;
    this.toolbar = toolbar;
    this.footer = footer;
  }

  /**
   * Passes a null parent, so the caller must attach the root.
   */
  public static MediaFormBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true and parent is null, addView throws a NullPointerException.
   * attachToRoot stays false so that bind gets the media_form root itself.
   */
  public static MediaFormBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.media_form, parent, false);
    if (attachToParent) {
        parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When several children are missing, the one earliest in the chain is named. For example, if
   * both submit_button and footer_layout are absent, the message names submit_button, and
   * footer_layout is never looked up.
   */
  public static MediaFormBinding bind(View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id = ResourceIds.app_bar;
    AppBarLayout appBar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
    if (appBar != null) {
        id = ResourceIds.submit_button;
        Button button = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIds.first_image;
            ImageView imageOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
            if (imageOne != null) {
                id = ResourceIds.second_image;
                ImageView imageTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                if (imageTwo != null) {
                    id = ResourceIds.form_layout;
                    LinearLayout layoutOne = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                    if (layoutOne != null) {
                        id = ResourceIds.content_layout;
                        LinearLayout layoutTwo = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                        if (layoutTwo != null) {
                            id = ResourceIds.caption_text;
                            TextView caption = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                            if (caption != null) {
                                id = ResourceIds.toolbar;
                                Toolbar toolbar = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                if (toolbar != null) {
                                    id = ResourceIds.footer_layout;
                                    LinearLayout footer = androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
                                    if (footer != null) {
                                        return new MediaFormBinding(
                                            (LinearLayout) rootView, 
                                            appBar, 
                                            button, 
                                            imageOne, 
                                            imageTwo, 
                                            layoutOne, 
                                            layoutTwo, 
                                            caption, 
                                            toolbar, 
                                            footer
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
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // id rather than giving a number.
    throw new NullPointerException(
        "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public LinearLayout getRoot() {
    return this.root;
  }
}
