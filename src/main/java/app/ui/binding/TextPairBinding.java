/*
 * Wraps the text_pair layout, whose root must be a TextView. inflate builds the layout from
 * ColorIds.text_pair, bind casts the root into the two fields, and getTitle returns the title
 * field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ColorIds;

public final class TextPairBinding {
  public final TextView subtitle;

  public final TextView title;

  public TextPairBinding(
      @NonNull TextView subtitle,
      @NonNull TextView title) {
    this.subtitle = subtitle;
    this.title = title;
  }

  public static @NonNull TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ColorIds.text_pair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static @NonNull TextPairBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The root view is itself the text view, so both fields share it.
    TextView subtitle = (TextView) rootView;
    TextView title = (TextView) rootView;
    return new TextPairBinding((TextView) subtitle, (TextView) title);
  }

  public TextView getTitle() {
    return title;
  }
}
