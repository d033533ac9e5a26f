/*
 * Gives callers direct references to a form layout's RelativeLayout root and to eleven children: a
 * button, a scroll view, four linear layouts and five text views. inflate builds the tree and
 * hands its root to bind. bind looks up each child by id in a fixed order and builds the object
 * only when all eleven are found. The first absent child ends the lookups and bind throws with
 * that child's resource name, so an instance made by bind never holds a null field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ResourceIds;

public final class ScrollFormBinding {
  public final RelativeLayout rootView;

  public final Button actionButton;

  public final LinearLayout actionsLayout;

  public final LinearLayout contentLayout;

  public final TextView detailText;

  public final LinearLayout footerLayout;

  public final LinearLayout headerLayout;

  public final TextView labelText;

  public final ScrollView scrollView;

  public final TextView subtitleText;

  public final TextView titleText;

  public final TextView valueText;

  public ScrollFormBinding(RelativeLayout rootView, Button actionButton,
      ScrollView scrollView, LinearLayout contentLayout, LinearLayout headerLayout,
      LinearLayout footerLayout, LinearLayout actionsLayout, TextView titleText,
      TextView subtitleText, TextView valueText, TextView labelText,
      TextView detailText) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.scrollView = scrollView;
    this.contentLayout = contentLayout;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.actionsLayout = actionsLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.detailText = detailText;
  }

  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ScrollFormBinding inflate(LayoutInflater inflater) {
    // With no parent the root is neither given container layout params nor attached, and the false
    // flag skips the addView branch that needs a parent.
    return inflate(inflater, null, false);
  }

  public static ScrollFormBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so inflate returns the new root itself. Attaching is done below only
    // when asked, and in that case parent must be non-null.
    View root = inflater.inflate(LayoutIds.scroll_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * All eleven lookups run before the root is cast to RelativeLayout. A missing child is therefore
   * reported ahead of a wrong root type, which would throw ClassCastException only at the
   * constructor call.
   */
  public static ScrollFormBinding bind(View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each failed check breaks here with id still set to the id just tried, so later lookups are
    // skipped.
    missingId: {
      id = ResourceIds.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.form_scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.form_content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ResourceIds.form_header_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = ResourceIds.form_footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ResourceIds.form_actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ResourceIds.form_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.form_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.form_value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = ResourceIds.form_label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.form_detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      return new ScrollFormBinding((RelativeLayout) rootView, actionButton, scrollView,
          contentLayout, headerLayout, footerLayout, actionsLayout, titleText, subtitleText,
          valueText, labelText, detailText);
    }
    // For example, if action_button and form_scroll_view are found but form_content_layout is not,
    // the break leaves id at ResourceIds.form_content_layout. The message then ends with that
    // entry's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is not caught here, so it passes through inflate to the caller and no partial
    // binding is returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
