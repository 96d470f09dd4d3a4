// View ids of the card components, forwarding to app.R. The comment row's one button is also its toggle.
package app.resources;

import app.R;

public final class IdResources {
    private IdResources() {
    }

    public static final int LABEL = R.id.label;
    public static final int SECTION_TITLE = R.id.section_title;
    public static final int VALUE = R.id.value;
    public static final int button = R.id.button;
    public static final int firstIcon = R.id.first_icon;
    public static final int image = R.id.image;
    public static final int textView = R.id.text_view;
    public static final int secondIcon = R.id.second_icon;
    public static final int videoView = R.id.video_view;
    public static final int toggleButton = R.id.button;
}
