package section;

import androidx.databinding.BaseObservable;

/** View model of a section header row. */
public class ColorBindingAdapters extends BaseObservable {
}
