// Layouts of the card components, forwarding to app.R.
package app.resources;

import app.R;

public final class BindingIds {
    private BindingIds() {
    }

    public static final int timerRow = R.layout.card_comment_item;
    public static final int videoView = R.layout.component_web_based_video_layout;
}
