/*
 * Holds the views of a search screen: a text input, a clear icon, a result list and an empty-state
 * text under a LinearLayout root. inflate creates the tree from ColorIds.search_list and hands it
 * to bind. bind finds the four children in order and either returns a fully populated holder or
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import app.res.ColorIds;
import app.res.ResourceIds;
import views.ViewFinder;

public final class SearchListBinding {
  public final LinearLayout root;

  public final TextInputEditText searchInput;

  public final ImageView clearIcon;

  public final ListView resultList;

  public final TextView emptyText;

  public SearchListBinding(LinearLayout root, TextInputEditText searchInput, ImageView clearIcon,
      ListView resultList, TextView emptyText) {
    this.root = root;
    this.searchInput = searchInput;
    this.clearIcon = clearIcon;
    this.resultList = resultList;
    this.emptyText = emptyText;
  }

  public LinearLayout getRoot() {
    return root;
  }

  public static SearchListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SearchListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false here, so the parent only sets the layout parameters. addView then
    // attaches the view when asked, which requires a non-null parent.
    View root = inflater.inflate(ColorIds.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SearchListBinding bind(View rootView) {
    int id;
    // Labeled-block pattern: a null lookup records its id and breaks out; falling through to the
    // return means all four views were found.
    missingId: {
      int s = ResourceIds.search_input;
      TextInputEditText searchInput = (TextInputEditText) ViewFinder.findOptionalViewById(rootView, s);
      if (searchInput == null) {
        id = s;
        break missingId;
      }
      int c = ResourceIds.clear_icon;
      ImageView clearIcon = (ImageView) ViewFinder.findOptionalViewById(rootView, c);
      if (clearIcon == null) {
        id = c;
        break missingId;
      }
      int r = ResourceIds.result_list;
      ListView resultList = (ListView) ViewFinder.findOptionalViewById(rootView, r);
      if (resultList == null) {
        id = r;
        break missingId;
      }
      int e = ResourceIds.empty_text;
      TextView emptyText = (TextView) ViewFinder.findOptionalViewById(rootView, e);
      if (emptyText == null) {
        id = e;
        break missingId;
      }
      // The root cast happens last. A root that is not a LinearLayout throws ClassCastException
      // only after every child lookup has passed.
      return new SearchListBinding((LinearLayout) rootView, searchInput, clearIcon, resultList, emptyText);
    }
    // id is set by whichever break ran, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
