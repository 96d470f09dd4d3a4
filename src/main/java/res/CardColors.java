// Colour resources of the UI components, forwarding to res.R.
package res;

/**
 * Colour ids of the UI components; every field except defaultAction holds the res.R colour of its
 * own name.
 */
public final class CardColors {
    private CardColors() {
    }

    public static final int actionTextColor = R.color.actionTextColor;
    /**
     * defaultAction below holds this same colour id.
     */
    public static final int defaultActionColor = R.color.defaultActionColor;
    /**
     * The disabled colours are separate for background, content, outlined content and stroke.
     */
    public static final int disabledBackground = R.color.disabledBackground;
    public static final int disabledContent = R.color.disabledContent;
    public static final int disabledOutlinedContent = R.color.disabledOutlinedContent;
    public static final int disabledStroke = R.color.disabledStroke;
    public static final int navIconUnselected = R.color.navIconUnselected;
    public static final int navSelected = R.color.navSelected;
    public static final int navTextUnselected = R.color.navTextUnselected;
    public static final int primaryBackground = R.color.primaryBackground;
    public static final int primaryContent = R.color.primaryContent;
    public static final int sectionIconTint = R.color.sectionIconTint;
    /**
     * Second name for R.color.defaultActionColor. It equals defaultActionColor, so changing that
     * colour resource changes both fields.
     */
    public static final int defaultAction = R.color.defaultActionColor;
}
