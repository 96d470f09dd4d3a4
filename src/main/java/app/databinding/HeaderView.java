package app.databinding;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The section slot of a detail row, holding the row's section header. */
public class HeaderView extends FrameLayout {

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
