/*
 * Turns a layout resource id and an inflated root view into the matching data-binding object for
 * this module's seven layouts. getLayoutId maps a root view's tag string to a layout id.
 * getDataBinder maps that layout id through layoutIds to a small local number, then checks the
 * view's tag to pick the binding class, so one layout can have several variants chosen by resource
 * folder. Layouts this table does not know get null, and collectDependencies names the mappers of
 * the other modules. convertBrIdToString turns BR ids back into names through a reflection table
 * built on first use.
 */
package com.lanrilor.privacy;

import ui.binding.CardTextBindingImpl;
import ui.binding.FrameBindingImpl;
import ui.binding.ImageBindingImpl;
import ui.binding.ItemTextBindingImpl;
import ui.binding.ProgressListBindingImpl;
import ui.binding.RecyclerListBindingImpl;
import ui.binding.ScrollShadowBindingImpl;
import ui.binding.ScrollShadowLayoutImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import privacy.LayoutIds;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for a missing key, and
   * getDataBinder treats 0 as "not a layout of this module".
   */
  private static final int LAYOUT_GDPRLEGALINFOFRAGMENT = 1;

  private static final int LAYOUT_GDPRPRIVACYDEVICEMANAGEMENTCOMMON = 2;

  private static final int LAYOUT_GDPRPRIVACYDEVICEMANAGEMENTFRAGMENT = 3;

  private static final int LAYOUT_GDPRPRIVACYMAIN = 4;

  private static final int LAYOUT_GDPRPRIVACYSETTINGSLISTITEM = 5;

  private static final int LAYOUT_IMGPDF = 6;

  private static final int LAYOUT_PDFVIEWACTIVITY = 7;

  /**
   * Sized for the seven layouts registered below; the keys are layout resource ids and the values
   * are the local numbers above.
   */
  private static final SparseIntArray layoutIds = new SparseIntArray(7);

  static  {
    layoutIds.put(LayoutIds.gdpr_legal_info_fragment, LAYOUT_GDPRLEGALINFOFRAGMENT);
    layoutIds.put(LayoutIds.gdpr_privacy_device_management_common, LAYOUT_GDPRPRIVACYDEVICEMANAGEMENTCOMMON);
    layoutIds.put(LayoutIds.gdpr_privacy_device_management_fragment, LAYOUT_GDPRPRIVACYDEVICEMANAGEMENTFRAGMENT);
    layoutIds.put(LayoutIds.gdpr_privacy_main, LAYOUT_GDPRPRIVACYMAIN);
    layoutIds.put(LayoutIds.gdpr_privacy_settings_list_item, LAYOUT_GDPRPRIVACYSETTINGSLISTITEM);
    layoutIds.put(LayoutIds.img_pdf, LAYOUT_IMGPDF);
    layoutIds.put(LayoutIds.pdf_view_activity, LAYOUT_PDFVIEWACTIVITY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Two dependency mappers are returned: the base adapters mapper and the core module's mapper.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.lanrilor.visionux.core.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
    // Example: a layout id from another module is not a key, so get returns 0, the check below
    // fails and the method returns null.
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      // Every layout handled here needs a root view tag to choose the binding class; a missing tag
      // throws instead of returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        // This layout has two variants. The tag "layout-sw600dp/gdpr_legal_info_fragment_0"
        // selects ScrollShadowLayoutImpl, and the plain "layout/" tag selects
        // ScrollShadowBindingImpl.
        case  LAYOUT_GDPRLEGALINFOFRAGMENT: {
          if ("layout/gdpr_legal_info_fragment_0".equals(tag)) {
            return new ScrollShadowBindingImpl(mapper, view);
          }
          if ("layout-sw600dp/gdpr_legal_info_fragment_0".equals(tag)) {
            return new ScrollShadowLayoutImpl(mapper, view);
          }
          // A known layout with an unrecognised tag throws IllegalArgumentException with the tag
          // in the message, rather than falling through to null.
          throw new IllegalArgumentException("The tag for gdpr_legal_info_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRPRIVACYDEVICEMANAGEMENTCOMMON: {
          if ("layout/gdpr_privacy_device_management_common_0".equals(tag)) {
            return new CardTextBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_privacy_device_management_common is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRPRIVACYDEVICEMANAGEMENTFRAGMENT: {
          if ("layout/gdpr_privacy_device_management_fragment_0".equals(tag)) {
            return new RecyclerListBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_privacy_device_management_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRPRIVACYMAIN: {
          if ("layout/gdpr_privacy_main_0".equals(tag)) {
            return new FrameBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_privacy_main is invalid. Received: " + tag);
        }
        case  LAYOUT_GDPRPRIVACYSETTINGSLISTITEM: {
          if ("layout/gdpr_privacy_settings_list_item_0".equals(tag)) {
            return new ItemTextBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for gdpr_privacy_settings_list_item is invalid. Received: " + tag);
        }
        case  LAYOUT_IMGPDF: {
          if ("layout/img_pdf_0".equals(tag)) {
            return new ImageBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for img_pdf is invalid. Received: " + tag);
        }
        case  LAYOUT_PDFVIEWACTIVITY: {
          if ("layout/pdf_view_activity_0".equals(tag)) {
            return new ProgressListBindingImpl(mapper, view);
          }
          throw new IllegalArgumentException("The tag for pdf_view_activity is invalid. Received: " + tag);
        }
      }
    }
    // Only reached when the layout id is not in layoutIds, because every local number has a case
    // that returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
    // Null or empty arrays return null at once. For a known layout, only the first view's tag is
    // checked, and a missing tag still throws.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIds.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout here is bound from several root views, so every path that does not throw ends in
    // null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      // Null tags map to 0, the same result as an unknown tag.
      return 0;
    }
    // Touching LayoutTagIds here runs its static block, so the tag table is built on the first
    // call only. A tag not in the table gives 0.
    Integer tmpVal = LayoutTagIds.layoutIdByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  private static class LayoutTagIds {
    /**
     * Eight tags map to seven layouts, because both gdpr_legal_info_fragment variants map to the
     * same layout id.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(8);

    static  {
      layoutIdByTag.put("layout/gdpr_legal_info_fragment_0", LayoutIds.gdpr_legal_info_fragment);
      layoutIdByTag.put("layout-sw600dp/gdpr_legal_info_fragment_0", LayoutIds.gdpr_legal_info_fragment);
      layoutIdByTag.put("layout/gdpr_privacy_device_management_common_0", LayoutIds.gdpr_privacy_device_management_common);
      layoutIdByTag.put("layout/gdpr_privacy_device_management_fragment_0", LayoutIds.gdpr_privacy_device_management_fragment);
      layoutIdByTag.put("layout/gdpr_privacy_main_0", LayoutIds.gdpr_privacy_main);
      layoutIdByTag.put("layout/gdpr_privacy_settings_list_item_0", LayoutIds.gdpr_privacy_settings_list_item);
      layoutIdByTag.put("layout/img_pdf_0", LayoutIds.img_pdf);
      layoutIdByTag.put("layout/pdf_view_activity_0", LayoutIds.pdf_view_activity);
    }
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id that no BR field holds.
    return InnerBrLookup.sKeys.get(localId);
  }

  /** The names of the BR ids, read from BR's fields on the first lookup. */
  private static class InnerBrLookup {
    /**
     * Keyed by the field's int value, with the field name as the value.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>();

    static {
      for (java.lang.reflect.Field field : com.lanrilor.privacy.BR.class.getFields()) {
        try {
          // getInt(null) reads a static field. Every BR field is public static int, so each one
          // yields one id-to-name pair.
          sKeys.put(field.getInt(null), field.getName());
        } catch (IllegalAccessException e) {
          // The fields come from getFields and are public, so an access failure is not expected
          // here and is raised as an AssertionError.
          throw new AssertionError(e);
        }
      }
    }
  }
}
