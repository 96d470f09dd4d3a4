// Dimension resources of the UI components, forwarding to res.R.
package res;

/**
 * Dimension ids of the UI components; each field holds the res.R dimen of the same name.
 * resources.CardDimens has the same simple name but holds other dimens, so imports must name the
 * package.
 */
public final class CardDimens {
    private CardDimens() {
    }

    /**
     * The three button heights (default, large and small) are separate dimens.
     */
    public static final int buttonHeightDefault = R.dimen.buttonHeightDefault;
    public static final int buttonHeightLarge = R.dimen.buttonHeightLarge;
    public static final int buttonHeightSmall = R.dimen.buttonHeightSmall;
    public static final int headerTopMargin = R.dimen.headerTopMargin;
    public static final int containerPadding = R.dimen.containerPadding;
    public static final int tilePadding = R.dimen.tilePadding;
    public static final int tileSpacing = R.dimen.tileSpacing;
    public static final int sectionTextTopSpacing = R.dimen.sectionTextTopSpacing;
    public static final int sectionTextBottomSpacing = R.dimen.sectionTextBottomSpacing;
    public static final int sectionTextSize = R.dimen.sectionTextSize;
    public static final int sectionTextLargeSize = R.dimen.sectionTextLargeSize;
}
