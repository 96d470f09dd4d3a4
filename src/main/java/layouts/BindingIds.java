// Layouts of the visionux data-binding mapper, forwarding to res.R.
package layouts;

import res.R;

/**
 * Holds one public static final int per layout, each copied from the R.layout field of the same
 * name, so the value equals that resource id.
 */
public final class BindingIds {
    /**
     * Only constants live here, so the private constructor keeps the class from being
     * instantiated.
     */
    private BindingIds() {
    }

    /**
     * Fields run in alphabetical order of layout name, from card_actions through
     * test_fragment_notifications, and each name on the left matches the resource name on the
     * right.
     */
    public static final int card_actions = R.layout.card_actions;
    public static final int card_actions_elevated = R.layout.card_actions_elevated;
    public static final int card_comment_item = R.layout.card_comment_item;
    public static final int card_comments = R.layout.card_comments;
    public static final int card_kv = R.layout.card_kv;
    public static final int card_labels = R.layout.card_labels;
    public static final int card_sectional_kv = R.layout.card_sectional_kv;
    public static final int card_tile = R.layout.card_tile;
    public static final int comments_all = R.layout.comments_all;
    public static final int component_banner = R.layout.component_banner;
    public static final int component_banner_card = R.layout.component_banner_card;
    public static final int component_banner_double_line = R.layout.component_banner_double_line;
    public static final int component_banner_information = R.layout.component_banner_information;
    public static final int component_banner_list = R.layout.component_banner_list;
    public static final int component_banner_single_line = R.layout.component_banner_single_line;
    public static final int component_horizontal_tiles_container = R.layout.component_horizontal_tiles_container;
    public static final int component_long_card = R.layout.component_long_card;
    public static final int component_progress_button = R.layout.component_progress_button;
    public static final int component_short_card = R.layout.component_short_card;
    public static final int component_short_card_container = R.layout.component_short_card_container;
    public static final int component_status_chip = R.layout.component_status_chip;
    public static final int component_timer_progress = R.layout.component_timer_progress;
    public static final int component_vertical_tiles_container = R.layout.component_vertical_tiles_container;
    public static final int component_web_based_video_layout = R.layout.component_web_based_video_layout;
    public static final int detail_view = R.layout.detail_view;
    public static final int image_layout_in_card_component = R.layout.image_layout_in_card_component;
    public static final int link_tiles = R.layout.link_tiles;
    public static final int long_card_header = R.layout.long_card_header;
    public static final int long_card_metadata = R.layout.long_card_metadata;
    public static final int new_apps_short_card = R.layout.new_apps_short_card;
    public static final int pattern_empty_state = R.layout.pattern_empty_state;
    public static final int pattern_error_state = R.layout.pattern_error_state;
    public static final int section_header_view = R.layout.section_header_view;
    public static final int short_card_footer = R.layout.short_card_footer;
    public static final int short_card_header = R.layout.short_card_header;
    /**
     * The four test_ layouts get aliases like the others, so they resolve through this class the
     * same way.
     */
    public static final int test_activity_main = R.layout.test_activity_main;
    public static final int test_fragment_dashboard = R.layout.test_fragment_dashboard;
    public static final int test_fragment_home = R.layout.test_fragment_home;
    public static final int test_fragment_notifications = R.layout.test_fragment_notifications;
}
