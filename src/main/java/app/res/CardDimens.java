// Title margins of the short card, forwarding to app.res.R.
package app.res;

public final class CardDimens {
    private CardDimens() {
    }

    public static final int cardTextSizeLarge = R.dimen.cardTitleMarginLarge;
    public static final int cardTextSizeSmall = R.dimen.cardTitleMarginSmall;
}
