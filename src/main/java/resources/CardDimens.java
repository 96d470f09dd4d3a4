// Dimension resources of the card components, forwarding to res.R.
package resources;

import res.R;

public final class CardDimens {
    private CardDimens() {
    }

    public static final int firstLinePadding = R.dimen.firstLinePadding;
    public static final int videoWindowHeight = R.dimen.videoWindowHeight;
}
