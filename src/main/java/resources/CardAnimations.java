// Animations of the card components, forwarding to res.R.
package resources;

import res.R;

public final class CardAnimations {
    private CardAnimations() {
    }

    public static final int slideDown = R.anim.slide_down;
}
