// Layouts of the card components, forwarding to app.R.
package app.resources;

import app.R;

public final class BindingIds {
    private BindingIds() {
    }

    public static final int timerRow = R.layout.timer_row;
}
