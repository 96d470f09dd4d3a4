// Text colours of the detail rows, forwarding to app.R.
package app.resources;

import app.R;

public final class ColorResources {
    private ColorResources() {
    }

    public static final int textColor = R.color.detailTextColor;
    public static final int alternateTextColor = R.color.detailAlternateTextColor;
}
