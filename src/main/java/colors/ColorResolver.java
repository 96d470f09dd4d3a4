package colors;

import android.content.Context;
import android.util.TypedValue;

/** Resolves a colour attribute of the context's theme; 0 when the theme does not set it. */
public final class ColorResolver {
    private ColorResolver() {
    }

    public static int resolveColor(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (attr == 0 || !context.getTheme().resolveAttribute(attr, value, true)) {
            return 0;
        }
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }
}
