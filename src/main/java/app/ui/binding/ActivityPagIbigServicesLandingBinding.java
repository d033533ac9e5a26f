/*
 * Wraps the data-binding inflation of the fragment host layout and exposes its app bar, content
 * column, fragment container and toolbar as final fields. Both static inflate methods end in
 * ViewDataBinding.inflateInternal, and the concrete subclass it returns fills these fields through
 * the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.res.LayoutIds;

/**
 * Abstract data-binding class for the fragment host layout. Instances come from inflateLayout, and
 * the cast there relies on that layout producing an ActivityPagIbigServicesLandingBinding.
 */
public abstract class ActivityPagIbigServicesLandingBinding extends ViewDataBinding {
   @NonNull
   public final AppBarLayout appBar;
   @NonNull
   public final LinearLayout contentLayout;
   @NonNull
   public final FragmentContainerView fragmentContainer;
   @NonNull
   public final Toolbar toolbar;

   /**
    * Stores the four child views handed in by the concrete subclass; the first three arguments go
    * straight to ViewDataBinding.
    */
   public ActivityPagIbigServicesLandingBinding(Object bindingComponent, View root, int localFieldCount, AppBarLayout appBar, LinearLayout contentLayout, FragmentContainerView fragmentContainer, Toolbar toolbar) {
      super(bindingComponent, root, localFieldCount);
      this.appBar = appBar;
      this.contentLayout = contentLayout;
      this.fragmentContainer = fragmentContainer;
      this.toolbar = toolbar;
   }

   @NonNull
   public static ActivityPagIbigServicesLandingBinding inflate(@NonNull LayoutInflater inflater) {
      // Uses the component DataBindingUtil holds as its process-wide default, so the result
      // depends on any earlier setDefaultComponent call.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   @Deprecated
   public static ActivityPagIbigServicesLandingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
      // Passes no parent and false, so the returned root is not attached to any parent.
      return (ActivityPagIbigServicesLandingBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.fragmentHost, null, false, bindingComponent);
   }
}
