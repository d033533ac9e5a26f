/*
 * Binds a CardView-rooted layout holding three required image views into one immutable holder.
 * Only the three-argument inflate exists, so callers always pass a parent (possibly null) and an
 * attach flag. It inflates without attaching, adds the root to the parent if asked, and then calls
 * bind, which checks the three ids in order.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class CardImageBinding {
  @NonNull
  public final CardView root;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final ImageView imageThird;

  public CardImageBinding(@NonNull CardView root, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull ImageView imageThird) {
    this.root = root;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
  }

  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag lets a non-null parent supply layout params without attaching; the optional
    // addView does the attaching, and throws NullPointerException if parent is null.
    View root = inflater.inflate(ColorIds.cardImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    // On a missing view, id holds the id that was not found.
    int id;
    missingId: {
      id = ResourceIds.cardImageFirst;
      ImageView imageFirst = ViewFinder.find(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ResourceIds.cardImageSecond;
      ImageView imageSecond = ViewFinder.find(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ResourceIds.cardImageThird;
      ImageView imageThird = ViewFinder.find(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      // The CardView cast happens only here, after all three images were found, so a root of
      // another type throws ClassCastException rather than the missing-view exception.
      return new CardImageBinding((CardView) rootView, imageFirst, imageSecond, imageThird);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
