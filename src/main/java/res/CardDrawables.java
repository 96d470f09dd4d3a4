// Images of the UI components, forwarding to res.R.
package res;

public final class CardDrawables {
    private CardDrawables() {
    }

    public static final int tileCard = R.drawable.tile_card;
    public static final int sectionIcon = R.drawable.section_icon;
}
