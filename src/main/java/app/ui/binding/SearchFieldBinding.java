/*
 * Declares the data-binding class for the search_field layout and holds its text input layout,
 * edit text and recycler view as final fields. inflate delegates to
 * ViewDataBinding.inflateInternal. The class is abstract, so the object returned there is an
 * instance of a subclass.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ColorIds;

public abstract class SearchFieldBinding extends androidx.databinding.ViewDataBinding {
  public final TextInputEditText editText;

  public final TextInputLayout inputLayout;

  public final RecyclerView recyclerView;

  /**
   * Calls the ViewDataBinding constructor before assigning any field, as Java requires.
   * _localFieldCount is passed to the superclass unchanged.
   */
  public SearchFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerView, TextInputEditText editText, TextInputLayout inputLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.editText = editText;
    this.inputLayout = inputLayout;
  }

  public static SearchFieldBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Uses the component from androidx.databinding.DataBindingUtil.getDefaultComponent(). A caller can pass its own component only through the
    // deprecated overload.
    return inflate(inflater, parent, attachToParent, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchFieldBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent, Object bindingComponent) {
    // inflateInternal returns a generic binding type. Java infers SearchFieldBinding here from
    // this method's return type.
    return androidx.databinding.ViewDataBinding.inflateInternal(inflater, ColorIds.search_field, parent, attachToParent, bindingComponent);
  }
}
