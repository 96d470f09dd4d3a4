// Images of the card components, forwarding to app.R.
package app.resources;

import app.R;

/**
 * Each field is an int resource id from app.R, not a Drawable, so resolve it through a Context or
 * Resources before drawing.
 */
public final class CardDrawables {
    private CardDrawables() {
    }

    public static final int DEFAULT_IMAGE = R.drawable.card_default_image;
    public static final int ERROR_IMAGE = R.drawable.card_error_image;
    public static final int FALLBACK_IMAGE = R.drawable.card_fallback_image;
    public static final int ICON = R.drawable.card_icon;
    public static final int LOADING_PLACEHOLDER = R.drawable.card_loading_placeholder;
    public static final int PLACEHOLDER_IMAGE = R.drawable.card_placeholder_image;
}
