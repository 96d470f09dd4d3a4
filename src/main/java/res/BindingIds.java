// Layouts of the UI components, forwarding to res.R.
package res;

/**
 * Layout ids for the UI components, under field names that differ from the layout names; for
 * example, tileCard is R.layout.card_tile.
 */
public final class BindingIds {
    private BindingIds() {
    }

    public static final int emptyStateLayout = R.layout.pattern_empty_state;
    public static final int errorStateLayout = R.layout.pattern_error_state;
    /**
     * buttonBarrier holds the horizontal tiles container layout, and itemList holds the vertical
     * one.
     */
    public static final int buttonBarrier = R.layout.component_horizontal_tiles_container;
    public static final int itemList = R.layout.component_vertical_tiles_container;
    public static final int tileCard = R.layout.card_tile;
    public static final int bannerInformation = R.layout.component_banner_information;
    public static final int bannerDoubleLine = R.layout.component_banner_double_line;
    public static final int bannerSingleLine = R.layout.component_banner_single_line;
    public static final int banner = R.layout.component_banner;
}
