package callback;

import android.view.View;

/** A view's click handed to a binding with the source id it was made for (the binding's own click listener). */
public final class ClickHandler implements View.OnClickListener {
    public interface ButtonClickListener {
        void onClick(int sourceId, View view);
    }

    private final ButtonClickListener listener;
    private final int sourceId;

    public ClickHandler(ButtonClickListener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onClick(sourceId, view);
    }
}
