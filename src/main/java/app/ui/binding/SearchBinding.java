package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.LayoutIds;
import app.res.ResourceIds;
import views.ViewFinder;

/**
 * Holds the views of LayoutIds.search. Every field is non-null after bind returns.
 */
public final class SearchBinding {
    public final AppBarLayout theme;
    public final Button font;
    public final TextInputLayout count;
    public final TextInputEditText margin;
    public final LinearLayout template;
    public final LinearLayout size;
    public final RecyclerView content;
    public final TextView timestamp;
    public final Toolbar title;
    public final LinearLayout root;

    public SearchBinding(LinearLayout root, AppBarLayout theme, Button font, TextInputEditText margin, LinearLayout template, LinearLayout size, RecyclerView content, TextInputLayout count, TextView timestamp, Toolbar title) {
        this.root = root;
        this.theme = theme;
        this.font = font;
        this.margin = margin;
        this.template = template;
        this.size = size;
        this.content = content;
        this.count = count;
        this.timestamp = timestamp;
        this.title = title;
    }

    /**
     * Local names here are one step behind the fields they fill: font holds the app bar, margin
     * the search button, and so on. theme holds the ID being looked up, not a view. The
     * constructor call relies on types lining up by position, so keep it in step with parameter
     * order, not names.
     */
    public static SearchBinding bind(View root) {
        int theme = ResourceIds.appBar;
        AppBarLayout font = (AppBarLayout) ViewFinder.findChildView(root, theme);
        if (font != null) {
            theme = ResourceIds.searchButton;
            Button margin = (Button) ViewFinder.findChildView(root, theme);
            if (margin != null) {
                theme = ResourceIds.searchInput;
                TextInputEditText template = (TextInputEditText) ViewFinder.findChildView(root, theme);
                if (template != null) {
                    theme = ResourceIds.mainLayout;
                    LinearLayout size = (LinearLayout) ViewFinder.findChildView(root, theme);
                    if (size != null) {
                        theme = ResourceIds.bottomLayout;
                        LinearLayout content = (LinearLayout) ViewFinder.findChildView(root, theme);
                        if (content != null) {
                            theme = ResourceIds.resultList;
                            RecyclerView count = (RecyclerView) ViewFinder.findChildView(root, theme);
                            if (count != null) {
                                theme = ResourceIds.searchInputLayout;
                                TextInputLayout timestamp = (TextInputLayout) ViewFinder.findChildView(root, theme);
                                if (timestamp != null) {
                                    theme = ResourceIds.timestampText;
                                    TextView title = (TextView) ViewFinder.findChildView(root, theme);
                                    if (title != null) {
                                        theme = ResourceIds.toolbar;
                                        Toolbar end = (Toolbar) ViewFinder.findChildView(root, theme);
                                        if (end != null) {
                                            // Argument positions are app bar, button, edit text,
                                            // main layout, bottom layout, list, input layout,
                                            // timestamp text, toolbar. The two LinearLayouts share
                                            // a type, so swapping them compiles. The root cast
                                            // throws ClassCastException when the root is not a
                                            // LinearLayout.
                                            return new SearchBinding((LinearLayout) root, font, margin, template, size, content, count, timestamp, title, end);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // theme is the ID of the first view that came back null. Later views are not checked.
        String missingId = root.getResources().getResourceName(theme);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static SearchBinding inflate(LayoutInflater inflater) {
        return inflateAttached(inflater, null, false);
    }

    /**
     * When count is true, root must be non-null. The view is inflated detached and added
     * afterwards, so bind always gets the layout's own root.
     */
    public static SearchBinding inflateAttached(LayoutInflater inflater, ViewGroup root, boolean count) {
        View theme = inflater.inflate(LayoutIds.search, root, false);
        if (count) {
            root.addView(theme);
        }
        return bind(theme);
    }

    public LinearLayout getRootView() {
        return root;
    }
}
