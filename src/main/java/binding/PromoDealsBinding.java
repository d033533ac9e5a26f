/*
 * Inflates promo_deals, whose root is a DrawerLayout, and holds its swipe-refresh container,
 * carousel, list and an included toolbar binding. The private constructor does every lookup and is
 * reached only through the inflate methods.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.ui.binding.IncludedBinding;
import com.synnapps.carouselview.CarouselView;

import com.dorvoria.mobilewallet.R;

/**
 * Views of promo_deals: the banner carousel and the promo sections.
 */
public final class PromoDealsBinding {
    public final DrawerLayout root;
    public final DrawerLayout drawerLayout;
    public final SwipeRefreshLayout swipeRefresh;
    public final CarouselView carouselView;
    public final RecyclerView recyclerView;
    public final IncludedBinding toolbarBinding;

    private PromoDealsBinding(View rootView) {
        root = (DrawerLayout) rootView;
        // root and drawerLayout refer to the same DrawerLayout object, so either field may be
        // used.
        drawerLayout = (DrawerLayout) rootView;
        swipeRefresh = rootView.findViewById(R.id.swipeRefresh);
        carouselView = rootView.findViewById(R.id.carouselView);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        // The view with id toolbarBinding is found here and handed to IncludedBinding.bind, so
        // that binding wraps whatever view carries this id.
        toolbarBinding = IncludedBinding.bind(rootView.findViewById(R.id.toolbarBinding));
    }

    public DrawerLayout getRoot() {
        return root;
    }

    public static PromoDealsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static PromoDealsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates unattached; attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.promo_deals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return new PromoDealsBinding(root);
    }
}
