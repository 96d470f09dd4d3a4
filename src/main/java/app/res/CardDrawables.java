// Images of the card components, forwarding to app.res.R.
package app.res;

public final class CardDrawables {
    private CardDrawables() {
    }

    public static final int elapsedIcon = R.drawable.timer_elapsed_progress;
    public static final int remainingIcon = R.drawable.timer_remaining_progress;
}
