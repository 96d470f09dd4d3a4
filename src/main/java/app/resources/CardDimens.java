// Dimensions of the card components, forwarding to app.R.
package app.resources;

import app.R;

public final class CardDimens {
    private CardDimens() {
    }

    public static final int ITEM_SPACING = R.dimen.card_item_spacing;
    public static final int titleTextSize = R.dimen.detailTitleTextSize;
    public static final int titleDimension = R.dimen.detailTitleStartMargin;
}
