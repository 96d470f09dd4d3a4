// Colours of the short card, forwarding to app.res.R.
package app.res;

public final class CardColors {
    private CardColors() {
    }

    public static final int highlightBackground = R.color.cardHighlightBackground;
    public static final int defaultBackground = R.color.cardDefaultBackground;
    public static final int rippleColor = R.color.cardRippleColor;
}
