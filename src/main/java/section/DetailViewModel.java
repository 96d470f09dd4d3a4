package section;

import android.view.ViewGroup;
import android.widget.TextView;

/** Spacing adapter of the section header's subtitle: its bottom margin in pixels. */
public final class DetailViewModel {
    private DetailViewModel() {
    }

    public static void setBottomSpacing(TextView view, float spacing) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.bottomMargin = Math.round(spacing);
        view.setLayoutParams(params);
    }
}
