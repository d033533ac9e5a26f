/*
 * Wraps layout constraint_toolbar_p04, which holds an app bar with a title, a help icon, and a
 * selfie photo area with an action button. bind fetches all nine children first, then checks them
 * together in one loop. A single missing view therefore throws one NullPointerException that names
 * the layout but not the child. Only after every view is found is the root cast to LinearLayout
 * and everything handed to the private constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding of layout/constraint_toolbar_p04 (SignUpStep4NewActivity). */
public final class ConstraintToolbarBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppBarLayout appBarLayout;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final LinearLayout firstLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final ImageView helpIcon;
    @NonNull
    public final RelativeLayout relativeContainer;
    @NonNull
    public final ImageView selfiePhotoImage;
    @NonNull
    public final LinearLayout selfiePlaceholderLayout;
    @NonNull
    public final Button actionButton;

    private ConstraintToolbarBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBarLayout, @NonNull Toolbar toolbar, @NonNull LinearLayout firstLayout, @NonNull TextView titleText, @NonNull ImageView helpIcon, @NonNull RelativeLayout relativeContainer, @NonNull ImageView selfiePhotoImage, @NonNull LinearLayout selfiePlaceholderLayout, @NonNull Button actionButton) {
        this.root = root;
        this.appBarLayout = appBarLayout;
        this.toolbar = toolbar;
        this.firstLayout = firstLayout;
        this.titleText = titleText;
        this.helpIcon = helpIcon;
        this.relativeContainer = relativeContainer;
        this.selfiePhotoImage = selfiePhotoImage;
        this.selfiePlaceholderLayout = selfiePlaceholderLayout;
        this.actionButton = actionButton;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConstraintToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintToolbarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.constraint_toolbar_p04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConstraintToolbarBinding bind(@NonNull View rootView) {
        // View.findViewById also tests the root view's own id, whereas
        // ViewBindings.findChildViewById searches only its children.
        AppBarLayout appBarLayout = rootView.findViewById(R.id.appBarLayout);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        LinearLayout firstLayout = rootView.findViewById(R.id.firstLayout);
        TextView titleText = rootView.findViewById(R.id.titleText);
        // helpIcon reads the firstImage id, selfiePhotoImage reads secondImage, and
        // selfiePlaceholderLayout reads thirdLayout; field names and ids differ.
        ImageView helpIcon = rootView.findViewById(R.id.firstImage);
        RelativeLayout relativeContainer = rootView.findViewById(R.id.relativeContainer);
        ImageView selfiePhotoImage = rootView.findViewById(R.id.secondImage);
        LinearLayout selfiePlaceholderLayout = rootView.findViewById(R.id.thirdLayout);
        Button actionButton = rootView.findViewById(R.id.actionButton);
        // The array order only affects the order of checking. Because the message is the same for
        // every view, it cannot tell which child failed; debugging needs the ids above.
        for (View view : new View[] {appBarLayout, toolbar, firstLayout, titleText, helpIcon, relativeContainer, selfiePhotoImage, selfiePlaceholderLayout, actionButton}) {
            if (view == null) {
                throw new NullPointerException("Missing required view in layout constraint_toolbar_p04");
            }
        }
        // The ClassCastException for a root that is not a LinearLayout can only happen once all
        // nine lookups have succeeded.
        return new ConstraintToolbarBinding((LinearLayout) rootView, appBarLayout, toolbar, firstLayout, titleText, helpIcon, relativeContainer, selfiePhotoImage, selfiePlaceholderLayout, actionButton);
    }
}
