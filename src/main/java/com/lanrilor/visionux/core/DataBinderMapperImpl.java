/*
 * Turns an inflated layout's root view into its data binding object by matching the layout
 * resource id and the view's tag string. Two static tables drive the lookup. layoutIdMap turns a
 * layout id into a dense index from 1 to 39 that selects a switch case, and LayoutTagMap turns a
 * tag string back into a layout id for getLayoutId. Each switch case compares the view's tag with
 * the tag strings registered for that layout and builds the matching binding class, so the tags,
 * the index table and the cases must stay in agreement. BR field names are read by reflection into
 * a separate table for convertBrIdToString.
 */
package com.lanrilor.visionux.core;

import layouts.BindingIds;

import app.databinding.ConstraintTextBindingImpl;
import app.databinding.LinearTextBindingImpl;
import app.databinding.ConstraintTextViewBindingImpl;
import app.databinding.ButtonRecyclerBindingImpl;
import app.databinding.ProgressButtonBindingImpl;
import app.databinding.ButtonBarrierBindingImpl;
import app.databinding.ButtonBarrierBindingAltImpl;
import app.databinding.CardBindingImpl;
import app.databinding.CardLayoutBinding;
import app.databinding.CardButtonsBindingImpl;
import app.databinding.CardLayoutBindingImpl;
import app.databinding.RecyclerListBindingImpl;
import app.databinding.IconLabelBindingImpl;
import app.databinding.ProgressTimerBindingImpl;
import app.databinding.ItemListBindingImpl;
import app.databinding.VideoViewBindingImpl;
import app.databinding.DetailItemBindingImpl;
import app.databinding.ActionButtonsBindingImpl;
import app.databinding.CardIconBindingImpl;
import app.databinding.ListContentBindingImpl;
import app.databinding.TimerRowBindingImpl;
import bindings.LongCardHeaderBindingImpl;
import bindings.CardCommentsBindingImpl;
import bindings.LongCardMetadataBindingImpl;
import bindings.CardKvBindingImpl;
import bindings.NewAppsShortCardBindingImpl;
import bindings.CardLabelsBindingImpl;
import app.databinding.ActionButtonBinding;
import app.databinding.ListBinding;
import app.databinding.ProgressCardBinding;
import app.databinding.TileCardBindingImpl;
import app.databinding.SectionBindingImpl;
import bindings.CommentsAllBindingImpl;
import bindings.ShortCardFooterBindingImpl;
import bindings.ComponentBannerBindingImpl;
import bindings.ShortCardHeaderBindingImpl;
import bindings.ComponentBannerCardBindingImpl;
import bindings.TestActivityMainBindingImpl;
import bindings.ComponentBannerDoubleLineBindingImpl;
import bindings.TestFragmentDashboardBindingImpl;
import bindings.ComponentBannerInformationBindingImpl;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All tables are static and filled in class or nested-class initializers, so instances of this
 * mapper hold no state of their own.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  // Maps layout resource ids to the internal index used by getDataBinder
  private static final SparseIntArray layoutIdMap = new SparseIntArray(39);

  /**
   * Holder class whose static map is built only when getLayoutId first touches it, through Java's
   * lazy class initialization. It has 41 entries for 39 layouts because
   * component_banner_information and component_horizontal_tiles_container each have a second,
   * resource-qualified tag that maps to the same layout id.
   */
  private static class LayoutTagMap {
    /**
     * HashMap rounds a capacity of 41 up to 64 buckets, with a resize threshold of 48 at the
     * default load factor, so the 41 puts below never trigger a rehash.
     */
    static final HashMap<String, Integer> layoutIdsByTag = new HashMap<>(41);

    static {
      layoutIdsByTag.put("layout/card_actions_0", BindingIds.card_actions);
      layoutIdsByTag.put("layout/card_actions_elevated_0", BindingIds.card_actions_elevated);
      layoutIdsByTag.put("layout/card_comment_item_0", BindingIds.card_comment_item);
      layoutIdsByTag.put("layout/card_comments_0", BindingIds.card_comments);
      layoutIdsByTag.put("layout/card_kv_0", BindingIds.card_kv);
      layoutIdsByTag.put("layout/card_labels_0", BindingIds.card_labels);
      layoutIdsByTag.put("layout/card_sectional_kv_0", BindingIds.card_sectional_kv);
      layoutIdsByTag.put("layout/card_tile_0", BindingIds.card_tile);
      layoutIdsByTag.put("layout/comments_all_0", BindingIds.comments_all);
      layoutIdsByTag.put("layout/component_banner_0", BindingIds.component_banner);
      layoutIdsByTag.put("layout/component_banner_card_0", BindingIds.component_banner_card);
      layoutIdsByTag.put("layout/component_banner_double_line_0", BindingIds.component_banner_double_line);
      layoutIdsByTag.put("layout/component_banner_information_0", BindingIds.component_banner_information);
      // The sw600dp variant maps to the same id as the plain layout; getDataBinder tells the two
      // apart only by the tag and builds a different binding class for each.
      layoutIdsByTag.put("layout-sw600dp/component_banner_information_0", BindingIds.component_banner_information);
      layoutIdsByTag.put("layout/component_banner_list_0", BindingIds.component_banner_list);
      layoutIdsByTag.put("layout/component_banner_single_line_0", BindingIds.component_banner_single_line);
      // Like the sw600dp entry above, the v28 qualified tag shares its layout id with the
      // unqualified entry on the next line.
      layoutIdsByTag.put("layout-v28/component_horizontal_tiles_container_0", BindingIds.component_horizontal_tiles_container);
      layoutIdsByTag.put("layout/component_horizontal_tiles_container_0", BindingIds.component_horizontal_tiles_container);
      layoutIdsByTag.put("layout/component_long_card_0", BindingIds.component_long_card);
      layoutIdsByTag.put("layout/component_progress_button_0", BindingIds.component_progress_button);
      layoutIdsByTag.put("layout/component_short_card_0", BindingIds.component_short_card);
      layoutIdsByTag.put("layout/component_short_card_container_0", BindingIds.component_short_card_container);
      layoutIdsByTag.put("layout/component_status_chip_0", BindingIds.component_status_chip);
      layoutIdsByTag.put("layout/component_timer_progress_0", BindingIds.component_timer_progress);
      layoutIdsByTag.put("layout/component_vertical_tiles_container_0", BindingIds.component_vertical_tiles_container);
      layoutIdsByTag.put("layout/component_web_based_video_layout_0", BindingIds.component_web_based_video_layout);
      layoutIdsByTag.put("layout/detail_view_0", BindingIds.detail_view);
      layoutIdsByTag.put("layout/image_layout_in_card_component_0", BindingIds.image_layout_in_card_component);
      layoutIdsByTag.put("layout/link_tiles_0", BindingIds.link_tiles);
      layoutIdsByTag.put("layout/long_card_header_0", BindingIds.long_card_header);
      layoutIdsByTag.put("layout/long_card_metadata_0", BindingIds.long_card_metadata);
      layoutIdsByTag.put("layout/new_apps_short_card_0", BindingIds.new_apps_short_card);
      layoutIdsByTag.put("layout/pattern_empty_state_0", BindingIds.pattern_empty_state);
      layoutIdsByTag.put("layout/pattern_error_state_0", BindingIds.pattern_error_state);
      layoutIdsByTag.put("layout/section_header_view_0", BindingIds.section_header_view);
      layoutIdsByTag.put("layout/short_card_footer_0", BindingIds.short_card_footer);
      layoutIdsByTag.put("layout/short_card_header_0", BindingIds.short_card_header);
      layoutIdsByTag.put("layout/test_activity_main_0", BindingIds.test_activity_main);
      layoutIdsByTag.put("layout/test_fragment_dashboard_0", BindingIds.test_fragment_dashboard);
      layoutIdsByTag.put("layout/test_fragment_home_0", BindingIds.test_fragment_home);
      layoutIdsByTag.put("layout/test_fragment_notifications_0", BindingIds.test_fragment_notifications);
    }
  }

  static {
    // Indices start at 1, not 0, because SparseIntArray.get returns 0 for an absent key and
    // getDataBinder treats any value above 0 as a known layout. Each index must match a case label
    // in the getDataBinder switch. A new layout needs an entry here, a tag entry in LayoutTagMap
    // and a case.
    layoutIdMap.put(BindingIds.card_actions, 1);

    layoutIdMap.put(BindingIds.card_actions_elevated, 2);

    layoutIdMap.put(BindingIds.card_comment_item, 3);

    layoutIdMap.put(BindingIds.card_comments, 4);

    layoutIdMap.put(BindingIds.card_kv, 5);

    layoutIdMap.put(BindingIds.card_labels, 6);

    layoutIdMap.put(BindingIds.card_sectional_kv, 7);

    layoutIdMap.put(BindingIds.card_tile, 8);

    layoutIdMap.put(BindingIds.comments_all, 9);

    layoutIdMap.put(BindingIds.component_banner, 10);

    layoutIdMap.put(BindingIds.component_banner_card, 11);

    layoutIdMap.put(BindingIds.component_banner_double_line, 12);

    // Only one index per layout, even where LayoutTagMap holds two qualified tags for it; the tag
    // comparison inside case 13 picks the variant.
    layoutIdMap.put(BindingIds.component_banner_information, 13);

    layoutIdMap.put(BindingIds.component_banner_list, 14);

    layoutIdMap.put(BindingIds.component_banner_single_line, 15);

    // Shared by the v28 and plain tags of this layout; case 16 separates them.
    layoutIdMap.put(BindingIds.component_horizontal_tiles_container, 16);

    layoutIdMap.put(BindingIds.component_long_card, 17);

    layoutIdMap.put(BindingIds.component_progress_button, 18);

    layoutIdMap.put(BindingIds.component_short_card, 19);

    layoutIdMap.put(BindingIds.component_short_card_container, 20);

    layoutIdMap.put(BindingIds.component_status_chip, 21);

    layoutIdMap.put(BindingIds.component_timer_progress, 22);

    layoutIdMap.put(BindingIds.component_vertical_tiles_container, 23);

    layoutIdMap.put(BindingIds.component_web_based_video_layout, 24);

    layoutIdMap.put(BindingIds.detail_view, 25);

    layoutIdMap.put(BindingIds.image_layout_in_card_component, 26);

    layoutIdMap.put(BindingIds.link_tiles, 27);

    layoutIdMap.put(BindingIds.long_card_header, 28);

    layoutIdMap.put(BindingIds.long_card_metadata, 29);

    layoutIdMap.put(BindingIds.new_apps_short_card, 30);

    layoutIdMap.put(BindingIds.pattern_empty_state, 31);

    layoutIdMap.put(BindingIds.pattern_error_state, 32);

    layoutIdMap.put(BindingIds.section_header_view, 33);

    layoutIdMap.put(BindingIds.short_card_footer, 34);

    layoutIdMap.put(BindingIds.short_card_header, 35);

    layoutIdMap.put(BindingIds.test_activity_main, 36);

    layoutIdMap.put(BindingIds.test_fragment_dashboard, 37);

    layoutIdMap.put(BindingIds.test_fragment_home, 38);

    layoutIdMap.put(BindingIds.test_fragment_notifications, 39);
  }

  /**
   * Reports the mappers to consult alongside this one. The list always holds exactly one, the
   * androidx base adapters mapper, created fresh on each call, which is why the capacity is 1.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Resolves a binding for a single root view. The layout id picks a case, then the view's tag
   * must exactly equal one of that layout's registered tag strings. Unknown layout ids yield null,
   * a missing tag throws RuntimeException and a mismatched tag throws IllegalArgumentException
   * naming the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, BindingIds.card_kv maps to 5. That lands in case 5 and, with tag
    // "layout/card_kv_0", returns a CardKvBindingImpl. An id never put in layoutIdMap gives 0.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    // A result of 0 skips straight to the final return null, so ids this mapper does not know
    // never touch the view.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be mapped, so views of unmapped layouts are
      // never required to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, so control reaches the final return only
      // when the index was 0.
      switch(localizedLayoutId) {
        // equals is called on the literal, not on the tag, so a tag of any type is compared
        // without a cast. A non-String tag simply fails the match and leads to the throw.
        case  1: {
          if ("layout/card_actions_0".equals(tag)) {
            return new ActionButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_actions is invalid. Received: " + tag);
        }
        case  2: {
          if ("layout/card_actions_elevated_0".equals(tag)) {
            return new CardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_actions_elevated is invalid. Received: " + tag);
        }
        case  3: {
          if ("layout/card_comment_item_0".equals(tag)) {
            return new TimerRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_comment_item is invalid. Received: " + tag);
        }
        case  4: {
          if ("layout/card_comments_0".equals(tag)) {
            return new CardCommentsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_comments is invalid. Received: " + tag);
        }
        case  5: {
          if ("layout/card_kv_0".equals(tag)) {
            return new CardKvBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_kv is invalid. Received: " + tag);
        }
        case  6: {
          if ("layout/card_labels_0".equals(tag)) {
            return new CardLabelsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_labels is invalid. Received: " + tag);
        }
        case  7: {
          if ("layout/card_sectional_kv_0".equals(tag)) {
            return new ListBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for card_sectional_kv is invalid. Received: " + tag);
        }
        case  8: {
          if ("layout/card_tile_0".equals(tag)) {
            return new TileCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for card_tile is invalid. Received: " + tag);
        }
        case  9: {
          if ("layout/comments_all_0".equals(tag)) {
            return new CommentsAllBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for comments_all is invalid. Received: " + tag);
        }
        case  10: {
          if ("layout/component_banner_0".equals(tag)) {
            return new ComponentBannerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_banner is invalid. Received: " + tag);
        }
        case  11: {
          if ("layout/component_banner_card_0".equals(tag)) {
            return new ComponentBannerCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_banner_card is invalid. Received: " + tag);
        }
        case  12: {
          if ("layout/component_banner_double_line_0".equals(tag)) {
            return new ComponentBannerDoubleLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_banner_double_line is invalid. Received: " + tag);
        }
        // Case 13 accepts two tags for one layout id: the plain tag yields
        // ComponentBannerInformationBindingImpl and the sw600dp tag yields LinearTextBindingImpl.
        case  13: {
          if ("layout/component_banner_information_0".equals(tag)) {
            return new ComponentBannerInformationBindingImpl(component, view);
          }
          if ("layout-sw600dp/component_banner_information_0".equals(tag)) {
            return new LinearTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_banner_information is invalid. Received: " + tag);
        }
        case  14: {
          if ("layout/component_banner_list_0".equals(tag)) {
            return new ButtonRecyclerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_banner_list is invalid. Received: " + tag);
        }
        case  15: {
          if ("layout/component_banner_single_line_0".equals(tag)) {
            return new ProgressButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_banner_single_line is invalid. Received: " + tag);
        }
        case  16: {
          // The v28 tag yields ButtonBarrierBindingAltImpl and the plain tag
          // ButtonBarrierBindingImpl. Both checks are exact string matches, so their order does
          // not change the result.
          if ("layout-v28/component_horizontal_tiles_container_0".equals(tag)) {
            return new ButtonBarrierBindingAltImpl(component, view);
          }
          if ("layout/component_horizontal_tiles_container_0".equals(tag)) {
            return new ButtonBarrierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_horizontal_tiles_container is invalid. Received: " + tag);
        }
        case  17: {
          if ("layout/component_long_card_0".equals(tag)) {
            return new CardLayoutBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for component_long_card is invalid. Received: " + tag);
        }
        case  18: {
          if ("layout/component_progress_button_0".equals(tag)) {
            return new CardButtonsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_progress_button is invalid. Received: " + tag);
        }
        case  19: {
          if ("layout/component_short_card_0".equals(tag)) {
            return new CardLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_short_card is invalid. Received: " + tag);
        }
        case  20: {
          if ("layout/component_short_card_container_0".equals(tag)) {
            return new RecyclerListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_short_card_container is invalid. Received: " + tag);
        }
        case  21: {
          if ("layout/component_status_chip_0".equals(tag)) {
            return new IconLabelBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_status_chip is invalid. Received: " + tag);
        }
        case  22: {
          if ("layout/component_timer_progress_0".equals(tag)) {
            return new ProgressTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_timer_progress is invalid. Received: " + tag);
        }
        case  23: {
          if ("layout/component_vertical_tiles_container_0".equals(tag)) {
            return new ItemListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_vertical_tiles_container is invalid. Received: " + tag);
        }
        case  24: {
          if ("layout/component_web_based_video_layout_0".equals(tag)) {
            return new VideoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for component_web_based_video_layout is invalid. Received: " + tag);
        }
        case  25: {
          if ("layout/detail_view_0".equals(tag)) {
            return new DetailItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for detail_view is invalid. Received: " + tag);
        }
        case  26: {
          if ("layout/image_layout_in_card_component_0".equals(tag)) {
            return new CardIconBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for image_layout_in_card_component is invalid. Received: " + tag);
        }
        case  27: {
          if ("layout/link_tiles_0".equals(tag)) {
            return new ListContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for link_tiles is invalid. Received: " + tag);
        }
        case  28: {
          if ("layout/long_card_header_0".equals(tag)) {
            return new LongCardHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for long_card_header is invalid. Received: " + tag);
        }
        case  29: {
          if ("layout/long_card_metadata_0".equals(tag)) {
            return new LongCardMetadataBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for long_card_metadata is invalid. Received: " + tag);
        }
        case  30: {
          if ("layout/new_apps_short_card_0".equals(tag)) {
            return new NewAppsShortCardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for new_apps_short_card is invalid. Received: " + tag);
        }
        case  31: {
          if ("layout/pattern_empty_state_0".equals(tag)) {
            return new ActionButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pattern_empty_state is invalid. Received: " + tag);
        }
        case  32: {
          if ("layout/pattern_error_state_0".equals(tag)) {
            return new ProgressCardBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pattern_error_state is invalid. Received: " + tag);
        }
        case  33: {
          if ("layout/section_header_view_0".equals(tag)) {
            return new SectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for section_header_view is invalid. Received: " + tag);
        }
        case  34: {
          if ("layout/short_card_footer_0".equals(tag)) {
            return new ShortCardFooterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for short_card_footer is invalid. Received: " + tag);
        }
        case  35: {
          if ("layout/short_card_header_0".equals(tag)) {
            return new ShortCardHeaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for short_card_header is invalid. Received: " + tag);
        }
        case  36: {
          if ("layout/test_activity_main_0".equals(tag)) {
            return new TestActivityMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_activity_main is invalid. Received: " + tag);
        }
        case  37: {
          if ("layout/test_fragment_dashboard_0".equals(tag)) {
            return new TestFragmentDashboardBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_fragment_dashboard is invalid. Received: " + tag);
        }
        case  38: {
          if ("layout/test_fragment_home_0".equals(tag)) {
            return new ConstraintTextBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_fragment_home is invalid. Received: " + tag);
        }
        case  39: {
          if ("layout/test_fragment_notifications_0".equals(tag)) {
            return new ConstraintTextViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for test_fragment_notifications is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for layout ids absent from layoutIdMap, signalling that this mapper has no
    // binding for the id.
    return null;
  }

  /**
   * Variant taking an array of root views for one layout; only views[0] is inspected.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Same index lookup as the single-view method; 0 means no case here covers the layout.
    int localizedLayoutId = layoutIdMap.get(layoutId);
    if(localizedLayoutId > 0) {
      // As in the single-view method, a mapped layout whose first view has no tag throws
      // RuntimeException.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Reverse lookup from a tag string such as "layout/card_kv_0" to BindingIds.card_kv. Both the
   * qualified and the unqualified tags of a layout give the same id.
   */
  @Override
  public int getLayoutId(String tag) {
    // 0 stands for "no layout" here and for an unknown tag below, so callers see one value for
    // both cases.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutTagMap.layoutIdsByTag.get(tag);
    // An unknown tag gives a null Integer. The conditional turns it into 0 instead of letting
    // unboxing throw NullPointerException.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of the BR field holding localId, or null when no public BR field has that
   * value, since SparseArray.get defaults to null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first call here triggers InnerBrLookup's static initializer and its reflection scan;
    // later calls are plain SparseArray lookups.
    return InnerBrLookup.sKeys.get(localId);
  }

  /** The names of the BR ids, read from BR's fields on the first lookup. */
  private static class InnerBrLookup {
    /**
     * Keyed by the int value of each BR field, with the field's name as the value. If two fields
     * share a value, the one iterated later overwrites the earlier.
     */
    static final android.util.SparseArray<String> sKeys = new android.util.SparseArray<>();

    static {
      // getFields returns only public fields, inherited ones included, in no guaranteed order.
      for (java.lang.reflect.Field field : com.lanrilor.visionux.core.BR.class.getFields()) {
        try {
          // Every public BR field must be static and convertible to int. getInt(null) throws
          // NullPointerException for an instance field and IllegalArgumentException for a non-int
          // type, and only IllegalAccessException is caught here.
          sKeys.put(field.getInt(null), field.getName());
        } catch (IllegalAccessException e) {
          // Thrown from a static initializer, the AssertionError surfaces as
          // ExceptionInInitializerError. InnerBrLookup then stays uninitialized, and later
          // convertBrIdToString calls fail with NoClassDefFoundError.
          throw new AssertionError(e);
        }
      }
    }
  }
}
