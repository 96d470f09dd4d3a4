// Colours of the card components, forwarding to app.R.
package app.resources;

import app.R;

public final class CardColors {
    private CardColors() {
    }

    public static final int PRIMARY = R.color.card_primary;
    public static final int SECONDARY = R.color.card_secondary;
    public static final int TEXT = R.color.card_text;
}
