package section;

import android.view.ViewGroup;
import android.widget.TextView;

/** Spacing adapters of the section header's subtitle: top and bottom margins in pixels. */
public final class DetailViewModel {
    private DetailViewModel() {
    }

    public static void setTopSpacing(TextView view, float spacing) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.topMargin = Math.round(spacing);
        view.setLayoutParams(params);
    }

    public static void setBottomSpacing(TextView view, float spacing) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = Math.round(spacing);
        view.setLayoutParams(params);
    }
}
