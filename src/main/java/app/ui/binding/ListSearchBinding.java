package app.ui.binding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.databinding.ViewDataBinding;

/**
 * Abstract, so a concrete subclass must pass in the five views. They are assigned only after the
 * BaseDataBinding constructor returns, so they are still null while that constructor runs.
 */
public abstract class ListSearchBinding extends ViewDataBinding {
  public final LinearLayoutCompat container;

  public final RecyclerView recyclerView;

  public final EditText searchInput;

  public final TextView emptyText;

  public final Toolbar toolbar;

  public ListSearchBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final LinearLayoutCompat container,
      final RecyclerView recyclerView, final EditText searchInput, final TextView emptyText,
      final Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.emptyText = emptyText;
    this.toolbar = toolbar;
  }
}
