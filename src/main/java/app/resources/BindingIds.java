// Layouts of the card components, forwarding to app.R.
package app.resources;

import app.R;

public final class BindingIds {
    private BindingIds() {
    }

    public static final int ROW_KEY_VALUE = R.layout.row_key_value;
    public static final int ROW_KEY_VALUE_SMALL = R.layout.row_key_value_small;
    public static final int SECTION_HEADER = R.layout.section_header;
    public static final int cardActions = R.layout.card_actions;
    public static final int timerProgress = R.layout.long_card_header;
    public static final int card_buttons = R.layout.component_progress_button;
    public static final int timerRow = R.layout.card_comment_item;
    public static final int videoView = R.layout.component_web_based_video_layout;
}
