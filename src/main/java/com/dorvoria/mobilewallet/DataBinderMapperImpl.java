/*
 * Maps five app layouts to their generated binding classes. A layout resource id is first
 * translated through INTERNAL_LAYOUT_ID_LOOKUP into a local index from 1 to 5. The root view's tag
 * must then equal that layout's "layout/..._0" string before the matching binding is constructed.
 * getLayoutId goes the other way, from tag string to resource id. collectDependencies supplies two
 * further mappers from the base adapters and signature pad libraries.
 */
package com.dorvoria.mobilewallet;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.binding.CardPagIbigServicesBinding;
import app.ui.binding.SecurityRiskBinding;
import app.ui.binding.ActivitySelectLoadProductBinding;
import app.ui.binding.TextInputRecyclerBinding;
import app.ui.binding.PagIbigServicesLandingBinding;

import android.util.SparseIntArray;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.ColorIds;

public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not handled here.
   */
  private static final int LAYOUT_ACTIVITYPAGIBIGSERVICESLANDING = 1;

  private static final int LAYOUT_ACTIVITYSECURITYRISK = 2;

  private static final int LAYOUT_ACTIVITYSELECTLOADPRODUCT = 3;

  private static final int LAYOUT_CARDPAGIBIGSERVICES = 4;

  private static final int LAYOUT_FRAGMENTBUYLOADSKULIST = 5;

  /**
   * Keys are the layout resource ids (held in ColorIds), and values are the local indices above.
   * The initial capacity of 5 matches the five entries.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(ColorIds.activity_pag_ibig_services_landing, LAYOUT_ACTIVITYPAGIBIGSERVICESLANDING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ColorIds.activity_security_risk, LAYOUT_ACTIVITYSECURITYRISK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ColorIds.activity_select_load_product, LAYOUT_ACTIVITYSELECTLOADPRODUCT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ColorIds.card_pag_ibig_services, LAYOUT_CARDPAGIBIGSERVICES);
        INTERNAL_LAYOUT_ID_LOOKUP.put(ColorIds.fragment_buy_load_sku_list, LAYOUT_FRAGMENTBUYLOADSKULIST);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.github.gcacace.signaturepad.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id yields 0 and falls through to the final null return, telling the caller
    // this mapper has no binding for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // A view without a tag cannot be matched to a layout variant, so it fails hard instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYPAGIBIGSERVICESLANDING: {
          // Only the exact "_0" tag is accepted. Any other tag for a known layout throws
          // IllegalArgumentException, so a mismatch between the view and the requested layout
          // surfaces at once.
          if("layout/activity_pag_ibig_services_landing_0".equals(tag)) {
            return new PagIbigServicesLandingBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pag_ibig_services_landing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSECURITYRISK: {
          if("layout/activity_security_risk_0".equals(tag)) {
            return new SecurityRiskBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_security_risk is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSELECTLOADPRODUCT: {
          if("layout/activity_select_load_product_0".equals(tag)) {
            return new ActivitySelectLoadProductBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_select_load_product is invalid. Received: " + tag);
        }
        case  LAYOUT_CARDPAGIBIGSERVICES: {
          if("layout/card_pag_ibig_services_0".equals(tag)) {
            return new CardPagIbigServicesBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_pag_ibig_services is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTBUYLOADSKULIST: {
          if("layout/fragment_buy_load_sku_list_0".equals(tag)) {
            // The pairing is not name-based: fragment_buy_load_sku_list is bound by
            // TextInputRecyclerBinding, and renaming either side must keep this case in step.
            return new TextInputRecyclerBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_buy_load_sku_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // This multi-root variant returns null for null or empty input. For a known layout it only
    // checks that the first view has a tag, then still returns null, so none of these five layouts
    // produces a binding through this path.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // An unknown tag returns 0, the same "not handled" sentinel used by the lookup above.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /** 0 is the "_all" id; these layouts declare no variables, so no other id is known. */
  @Override
  public String convertBrIdToString(int localId) {
    return localId == 0 ? "_all" : null;
  }

  /**
   * The holder's static initializer runs only when getLayoutId first touches sKeys, so the map is
   * built lazily and once, as guaranteed by Java class initialization.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      // These tag strings must stay identical to the ones compared in getDataBinder, or the two
      // directions of the mapping disagree.
      sKeys.put("layout/activity_pag_ibig_services_landing_0", ColorIds.activity_pag_ibig_services_landing);
      sKeys.put("layout/activity_security_risk_0", ColorIds.activity_security_risk);
      sKeys.put("layout/activity_select_load_product_0", ColorIds.activity_select_load_product);
      sKeys.put("layout/card_pag_ibig_services_0", ColorIds.card_pag_ibig_services);
      sKeys.put("layout/fragment_buy_load_sku_list_0", ColorIds.fragment_buy_load_sku_list);
    }
  }
}
