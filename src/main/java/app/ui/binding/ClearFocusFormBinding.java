/*
 * Binds a LinearLayout-rooted form built around a ClearFocusEditText, with an app bar, toolbar,
 * title text, button, message text and secondary text. inflate creates the tree and hands its root
 * to bind. bind resolves each view in turn, throws a NullPointerException naming the first one not
 * found, and passes the results to the constructor. Only eight views are found by ID; the
 * binding's two LinearLayout fields are both filled from the single root object.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.dorvoria.mobilewallet.customui.ClearFocusEditText;
import com.google.android.material.appbar.AppBarLayout;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class ClearFocusFormBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Button button;

    @NonNull
    public final ClearFocusEditText editText;

    @NonNull
    public final TextView messageText, resendLink;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Parameter order differs from field declaration order, with contentLayout after editText
     * here. A call that swaps the two LinearLayouts or the two trailing TextViews still compiles.
     */
    public ClearFocusFormBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TextView titleText, @NonNull Button button,
            @NonNull ClearFocusEditText editText, @NonNull LinearLayout contentLayout,
            @NonNull TextView messageText, @NonNull TextView resendLink, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.button = button;
        this.editText = editText;
        this.contentLayout = contentLayout;
        this.messageText = messageText;
        this.resendLink = resendLink;
        this.toolbar = toolbar;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ClearFocusFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ClearFocusFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        final int layoutRes = ColorIds.clearFocusFormLayout;
        // Always inflated without attaching, so the layout's own root comes back; attachToParent
        // true requires a non-null parent.
        final View root = inflater.inflate(layoutRes, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ClearFocusFormBinding bind(@NonNull View rootView) {
        final var appBarId = ResourceIds.appBar;
        final var textLogoId = ResourceIds.textLogo;
        // The local named button holds the resource ID and buttonInt below holds the view found
        // for it. The title text is looked up by textLogo and resendLink by secondaryText.
        final var button = ResourceIds.formButton;
        final var editTextId = ResourceIds.editText;
        final var messageTextId = ResourceIds.messageText;
        final var resendLinkId = ResourceIds.secondaryText;
        final var toolbarId = ResourceIds.toolbar;

        AppBarLayout appBar = ViewFinder.findChildView(rootView, appBarId);
        if (appBar == null) {
            String missingId = rootView.getResources().getResourceName(appBarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView titleText = ViewFinder.findChildView(rootView, textLogoId);
        if (titleText == null) {
            String missingId = rootView.getResources().getResourceName(textLogoId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Button buttonInt = ViewFinder.findChildView(rootView, button);
        if (buttonInt == null) {
            String missingId = rootView.getResources().getResourceName(button);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        ClearFocusEditText editText = ViewFinder.findChildView(rootView, editTextId);
        if (editText == null) {
            String missingId = rootView.getResources().getResourceName(editTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        // The root layout also serves as the content layout
        LinearLayout rootLayout = (LinearLayout) rootView;
        // Because the LinearLayout cast just above runs before the remaining lookups, a root of
        // another type throws ClassCastException before messageText, resendLink or toolbar are
        // checked.
        TextView messageText = ViewFinder.findChildView(rootView, messageTextId);
        if (messageText == null) {
            String missingId = rootView.getResources().getResourceName(messageTextId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        TextView resendLink = ViewFinder.findChildView(rootView, resendLinkId);
        if (resendLink == null) {
            String missingId = rootView.getResources().getResourceName(resendLinkId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }
        Toolbar toolbar = ViewFinder.findChildView(rootView, toolbarId);
        if (toolbar == null) {
            String missingId = rootView.getResources().getResourceName(toolbarId);
            throw new NullPointerException("Missing required view with ID: " + missingId);
        }

        // Arguments follow the constructor's order, with rootLayout in both the first and sixth
        // positions.
        return new ClearFocusFormBinding(rootLayout, appBar, titleText, buttonInt, editText, rootLayout, messageText,
                resendLink, toolbar);
    }
}
