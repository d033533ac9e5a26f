/*
 * Binds the ColorIds.searchForm layout, a ConstraintLayout root, to a submit button, a
 * ClearFocusEditText search field and two texts. Only the three-argument inflate exists; it passes
 * the tree to bind. bind resolves the four children in order and throws, naming the first id that
 * returns null.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dorvoria.mobilewallet.customui.ClearFocusEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class SearchFormBinding {
    public final Button submitButton;

    /**
     * Cast to ClearFocusEditText, so a view of another class under ResourceIds.searchField throws
     * ClassCastException during bind.
     */
    public final ClearFocusEditText searchField;

    public final TextView titleText;

    public final TextView subtitleText;

    public final ConstraintLayout rootView;

    public SearchFormBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull Button submitButton,
            @NonNull ClearFocusEditText searchField,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText
    ) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.searchField = searchField;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchFormBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for the addView call below.
        View view = inflater.inflate(ColorIds.searchForm, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static SearchFormBinding bind(@NonNull View rootView) {
        // submitButton uses ResourceIds.searchSubmitButton, not the primaryButton id that
        // EditFormBinding and ProfileHeaderBinding use.
        int id = ResourceIds.searchSubmitButton;
        Button submitButton = (Button) ViewFinder.findChildViewById(rootView, id);
        if (submitButton != null) {
            id = ResourceIds.searchField;
            ClearFocusEditText searchField = (ClearFocusEditText) ViewFinder.findChildViewById(rootView, id);
            if (searchField != null) {
                // titleText and subtitleText come from the generic secondaryText and tertiaryText
                // ids. These are shared with ProfileHeaderBinding, where they map to emailText
                // and noCodeText.
                id = ResourceIds.secondaryText;
                TextView titleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                if (titleText != null) {
                    id = ResourceIds.tertiaryText;
                    TextView subtitleText = (TextView) ViewFinder.findChildViewById(rootView, id);
                    if (subtitleText != null) {
                        // Built only after all four lookups succeed; the root must be a
                        // ConstraintLayout for the cast.
                        return new SearchFormBinding((ConstraintLayout) rootView, submitButton, searchField, titleText, subtitleText);
                    }
                }
            }
        }
        // Example: with submitButton and searchField present but no secondaryText view, id is
        // ResourceIds.secondaryText and the error names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
