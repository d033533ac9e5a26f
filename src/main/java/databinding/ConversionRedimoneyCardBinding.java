/*
 * Binds conversion_redimoney_card_p04: inflate builds the tree and passes it to bind, which looks
 * up all six views, checks them together and throws if any is null. A returned binding therefore
 * has every @NonNull field set. The constructor only stores what bind found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;

/** View binding of layout/conversion_redimoney_card_p04 (ConversionRedimoneyCardActivity). */
public final class ConversionRedimoneyCardBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final FrameLayout contentFrame;
    @NonNull
    public final LinearLayout actionContainer;

    private ConversionRedimoneyCardBinding(@NonNull LinearLayout root, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull FrameLayout contentFrame, @NonNull LinearLayout actionContainer) {
        this.root = root;
        this.appBar = appBar;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.contentFrame = contentFrame;
        this.actionContainer = actionContainer;
    }

    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ConversionRedimoneyCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConversionRedimoneyCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params; the root is attached on the next lines only when
        // attachToParent is true, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.conversion_redimoney_card_p04, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ConversionRedimoneyCardBinding bind(@NonNull View rootView) {
        // Plain findViewById searches the whole tree below rootView, so a match may be nested at
        // any depth.
        AppBarLayout appBar = rootView.findViewById(R.id.appBar);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        TextView titleText = rootView.findViewById(R.id.titleText);
        TextView subtitleText = rootView.findViewById(R.id.subtitleText);
        FrameLayout contentFrame = rootView.findViewById(R.id.contentFrame);
        LinearLayout actionContainer = rootView.findViewById(R.id.actionContainer);
        // The array keeps the lookup order, so the first null reached decides the throw, e.g. a
        // missing titleText is found after appBar and toolbar pass. The message names the layout,
        // not the view.
        for (View view : new View[] {appBar, toolbar, titleText, subtitleText, contentFrame, actionContainer}) {
            if (view == null) {
                throw new NullPointerException("Missing required view in layout conversion_redimoney_card_p04");
            }
        }
        // The cast needs the layout root to be a LinearLayout; otherwise it throws
        // ClassCastException.
        return new ConversionRedimoneyCardBinding((LinearLayout) rootView, appBar, toolbar, titleText, subtitleText, contentFrame, actionContainer);
    }
}
