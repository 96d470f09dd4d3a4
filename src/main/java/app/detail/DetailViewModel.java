package app.detail;

import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.BaseObservable;

/** View model of a detail row, and the title adapters its binding uses. */
public class DetailViewModel extends BaseObservable {

    /** Start margin of the title, in pixels. */
    public static void applyDimension(TextView view, float dimension) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMarginStart(Math.round(dimension));
        view.setLayoutParams(params);
    }

    /** "bold" makes the title bold; any other style leaves it normal. */
    public static void applyTextStyle(TextView view, String style) {
        view.setTypeface(Typeface.create(view.getTypeface(), "bold".equals(style) ? Typeface.BOLD : Typeface.NORMAL));
    }
}
