// Styleable attributes of the tile containers, forwarding to res.R.
package res;

/**
 * Styleable ids of the tile containers: each int[] is an attribute set for obtainStyledAttributes,
 * and each int is an index into the TypedArray for that set.
 */
public final class Styleables {
    private Styleables() {
    }

    public static final int[] BASE_TILES_CONTAINER = R.styleable.BaseTilesContainer;
    public static final int BASE_TILES_CONTAINER_TITLE = R.styleable.BaseTilesContainer_tilesTitle;
    /**
     * The three HORIZONTAL_TILES_CONTAINER indexes below apply only to this array.
     */
    public static final int[] HORIZONTAL_TILES_CONTAINER = R.styleable.HorizontalTilesContainer;
    public static final int HORIZONTAL_TILES_CONTAINER_SINGLE_ROW = R.styleable.HorizontalTilesContainer_singleRow;
    public static final int HORIZONTAL_TILES_CONTAINER_SHOW_TITLE_ROW = R.styleable.HorizontalTilesContainer_showTitleRow;
    public static final int HORIZONTAL_TILES_CONTAINER_SHOW_EXPAND_BUTTON = R.styleable.HorizontalTilesContainer_showExpandButton;
}
