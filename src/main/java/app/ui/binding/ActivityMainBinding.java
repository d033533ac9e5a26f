/*
 * Inflates activity_main and keeps its home-screen views for the activity. The one-argument
 * inflate passes a null parent and no attach. Both paths cast the inflated root to
 * ConstraintLayout, and the constructor then looks up each view by id once.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.dorvoria.mobilewallet.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * The views of the home screen (layout activity_main): app bar, fragment container, bottom
 * navigation with its scan button, and the two spacers under the system bars.
 */
public final class ActivityMainBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final Toolbar toolbar;
    public final View statusBarSpacer;
    public final FragmentContainerView fragmentContainer;
    public final BottomNavigationView bottomNavigation;
    public final View scanButton;
    public final View navigationBarSpacer;

    private ActivityMainBinding(ConstraintLayout root) {
        this.root = root;
        this.appBar = root.findViewById(R.id.appBar);
        this.toolbar = root.findViewById(R.id.toolbar);
        this.statusBarSpacer = root.findViewById(R.id.statusBarSpacer);
        // This id is fragment_container, with an underscore, unlike the camelCase ids of the other
        // views.
        this.fragmentContainer = root.findViewById(R.id.fragment_container);
        this.bottomNavigation = root.findViewById(R.id.bottomNavigation);
        this.scanButton = root.findViewById(R.id.scanButton);
        this.navigationBarSpacer = root.findViewById(R.id.navigationBarSpacer);
    }

    public ConstraintLayout getRoot() {
        return root;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout params here. When attachToParent is true it must be
        // non-null, since addView is then called on it.
        View view = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // A root that is not a ConstraintLayout fails here with a ClassCastException.
        return new ActivityMainBinding((ConstraintLayout) view);
    }
}
