/*
 * Maps layout ids and view tags to binding classes for data binding. Only fragment_customer_free
 * is registered: getDataBinder checks the layout id, requires the root view's tag to equal
 * layout/fragment_customer_free_0, and builds its binding. The inner tables turn tags into layout
 * ids and BR ids into property names, and collectDependencies adds the library's base-adapter
 * mapper so its bindings are also found.
 */
package com.galbevio.callerapp;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.galbevio.callerapp.databinding.FragmentCustomerFreeBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, which
   * getDataBinder reads as a layout this mapper does not handle.
   */
  private static final int LAYOUT_FRAGMENTCUSTOMERFREE = 1;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.galbevio.callerapp.R.layout.fragment_customer_free, LAYOUT_FRAGMENTCUSTOMERFREE);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unregistered layout id gives 0 and falls through to null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_FRAGMENTCUSTOMERFREE: {
          // Only this exact tag is accepted; any other tag on a view from this layout throws
          // instead of returning null.
          if ("layout/fragment_customer_free_0".equals(tag)) {
            return new FragmentCustomerFreeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_customer_free is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // No multi-view layout is registered, so after the null-tag check this overload returns null
    // for every id.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // Unknown tags give 0; for example "layout/other_0" returns 0 since only one tag is stored.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Ids outside 0 to 8 have no entry and return null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * Keys 0 to 8 mirror the BR constants, so the two must change together.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(9);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "enabledBtnCancelDrive");
      sKeys.put(2, "enabledBtnNewDrive");
      sKeys.put(3, "fabContent");
      sKeys.put(4, "fabTextColor");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "visibleBtnCancelDrive");
      sKeys.put(7, "visibleBtnHotelCancel");
      sKeys.put(8, "visibleBtnInfo");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(1);

    static {
      sKeys.put("layout/fragment_customer_free_0", com.galbevio.callerapp.R.layout.fragment_customer_free);
    }
  }
}
