package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/** Base of the sticky-header rows: a horizontal row whose children come from the row's layout. */
public class StickyBaseView extends LinearLayout {

    public StickyBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
