package app.callback;

import android.view.View;

/** A view's click handed to a binding with the source id it was made for (the binding's own click listener). */
public final class ButtonClickListener implements View.OnClickListener {
    public interface Listener {
        void onClick(int sourceId, View view);
    }

    private final Listener listener;
    private final int sourceId;

    public ButtonClickListener(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
