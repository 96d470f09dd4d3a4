package section;

import android.content.res.ColorStateList;

import androidx.databinding.BaseObservable;

/** View model of a section header row, and the colour converter its binding uses. */
public class ColorBindingAdapters extends BaseObservable {

    public static ColorStateList toColorList(int color) {
        return ColorStateList.valueOf(color);
    }
}
