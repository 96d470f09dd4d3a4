// Resource ids of the privacy screens, forwarding to privacy.R.
package privacy;

public final class ColorRes {
    private ColorRes() {
    }

    public static final int link_color = R.color.link_color;
    public static final int toolbar_title_text = R.color.toolbar_title_text;
}
