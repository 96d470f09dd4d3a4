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
    /**
     * This is a view id, unlike BindingIds.videoView in the same package, which is a layout id.
     * Both are plain ints, so swapping them compiles and fails only at run time.
     */
    public static final int videoView = R.id.video_view;
    /**
     * Equal to button, so within one layout findViewById with either returns the same view.
     */
    public static final int toggleButton = R.id.button;
    public static final int checkBox = R.id.check_box;
    public static final int frame_container = R.id.frame_container;
    public static final int card_view = R.id.card_view;
    public static final int scroll_view = R.id.scroll_view;
    public static final int icon = R.id.icon;
    /**
     * Also shares its name with a layout id in BindingIds.
     */
    public static final int timerProgress = R.id.timer_progress;
}
