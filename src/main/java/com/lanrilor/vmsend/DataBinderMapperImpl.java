/*
 * Handles data-binding lookups for this module. It lists three further mappers, supplies no
 * binding of its own for any layout, maps every layout tag to id 0, and turns BR ids back into
 * their names.
 */
package com.lanrilor.vmsend;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * This array is empty, so get() returns 0 for every layout id and neither tag check below ever
   * throws.
   */
  private static final SparseIntArray tagRequiredLayouts;

  static  {
    tagRequiredLayouts = new SparseIntArray(0);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrilor.privacy.DataBinderMapperImpl());
    result.add(new com.lanrilor.visionux.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // dataBinding
    if(tagRequiredLayouts.get(layoutId) > 0) {
      if(view.getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // dataBinding
    if(views == null || views.length == 0) {
      // A null or empty array returns null before views[0] is read.
      return null;
    }
    if(tagRequiredLayouts.get(layoutId) > 0) {
      if(views[0].getTag() == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Null and unknown tags both give 0, and because sKeys is empty, every tag does.
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no matching BR field, and the first call here
    // runs InnerBrLookup's static block.
    return InnerBrLookup.sKeys.get(localId);
  }

  /** The names of the BR ids, read from BR's fields on the first lookup. */
  private static class InnerBrLookup {
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>();

    static {
      // getFields returns BR's public fields, and getInt(null) reads them as static fields without
      // needing an instance.
      for (java.lang.reflect.Field field : com.lanrilor.vmsend.BR.class.getFields()) {
        try {
          sKeys.put(field.getInt(null), field.getName());
        } catch (IllegalAccessException e) {
          // A public field cannot raise IllegalAccessException here, so the checked exception is
          // rethrown as an error.
          throw new AssertionError(e);
        }
      }
    }
  }
}
