// Layouts of the card components, forwarding to app.R.
package app.resources;

import app.R;

/**
 * Holds only static int layout ids, and the private constructor below stops anyone from making an
 * instance.
 */
public final class BindingIds {
    private BindingIds() {
    }

    public static final int ROW_KEY_VALUE = R.layout.row_key_value;
    public static final int ROW_KEY_VALUE_SMALL = R.layout.row_key_value_small;
    public static final int SECTION_HEADER = R.layout.section_header;
    public static final int cardActions = R.layout.card_actions;
    public static final int timerProgress = R.layout.long_card_header;
    /**
     * These three names differ from their layout files: card_buttons is the progress-button
     * layout, timerRow the comment-item layout and videoView the web-based video layout, so check
     * the target here before inflating.
     */
    public static final int card_buttons = R.layout.component_progress_button;
    public static final int timerRow = R.layout.card_comment_item;
    public static final int videoView = R.layout.component_web_based_video_layout;
    public static final int card_actions_elevated = R.layout.card_actions_elevated;
    /**
     * Same layout as timerProgress, so both names inflate one file.
     */
    public static final int long_card_header = R.layout.long_card_header;
    public static final int image_layout_in_card_component = R.layout.image_layout_in_card_component;
    public static final int long_card_metadata = R.layout.long_card_metadata;
    public static final int card_kv = R.layout.card_kv;
    public static final int card_sectional_kv = R.layout.card_sectional_kv;
    public static final int card_comments = R.layout.card_comments;
    public static final int link_tiles = R.layout.link_tiles;
    public static final int component_long_card = R.layout.component_long_card;
}
