// Strings of the card components, forwarding to res.R.
package resources;

import res.R;

public final class StringRes {
    private StringRes() {
    }

    public static final int redirectBlocked = R.string.redirectBlocked;
}
