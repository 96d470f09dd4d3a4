// Strings of the card components, forwarding to app.R.
package app.resources;

import app.R;

public final class StringRes {
    private StringRes() {
    }

    public static final int KEY_FORMAT = R.string.card_key_format;
    public static final int OPEN_DETAILS = R.string.card_open_details;
    public static final int collapseLabel = R.string.collapseLabel;
    public static final int expandLabel = R.string.expandLabel;
}
