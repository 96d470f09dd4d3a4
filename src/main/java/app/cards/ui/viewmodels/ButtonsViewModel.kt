package app.cards.ui.viewmodels

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.google.android.material.button.MaterialButton

/**
 * What a progress button shows: its type (1 primary, 0 secondary, 2 tertiary), label, icon, colours, whether it
 * is enabled or loading, and what a click does. Without a label colour the label takes the content colour of a primary (filled) button.
 */
class ButtonsViewModel(
    val context: Context,
    private val buttonType: Int = 1,
    var label: String? = null,
    val icon: Int = 0,
    val backgroundColor: Int = 0,
    val labelColor: Int = ContextCompat.getColor(context, res.CardColors.primaryContent),
    var isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    private var onButtonClick: () -> Unit = {}
) : BaseObservable() {

    fun setText(text: String) {
        label = text
        notifyChange()
    }

    fun startProgress() {
        isLoading = true
        notifyPropertyChanged(com.lanrilor.visionux.core.BR.showProgress)
    }

    fun stopProgress() {
        isLoading = false
        notifyPropertyChanged(com.lanrilor.visionux.core.BR.showProgress)
    }

    fun setClickListener(listener: (() -> Unit)?) {
        onButtonClick = listener ?: {}
    }

    fun getButtonType(): Int = buttonType

    fun getText(): String = label.orEmpty()

    /** The icon drawable resource; 0 for none. */
    fun getIconTintColor(): Int = icon

    /** Where the icon sits on the button. */
    fun getIconSize(): Int = MaterialButton.ICON_GRAVITY_TEXT_START

    @Bindable
    fun getRenderEnabled(): Boolean = isEnabled

    @Bindable
    fun getShowProgress(): Boolean = isLoading

    @Bindable
    fun getOnSurfaceColor(): Int = labelColor

    @Bindable
    fun getOnSurfaceColorList(): ColorStateList = ColorStateList.valueOf(labelColor)

    @Bindable
    fun getBackgroundColorStateList(): ColorStateList = ColorStateList.valueOf(backgroundColor)

    @Bindable
    fun getDisabledStrokeColorList(): ColorStateList =
        ColorStateList.valueOf(ContextCompat.getColor(context, res.CardColors.disabledStroke))

    fun getProgressIconTint(): ColorStateList = ColorStateList.valueOf(labelColor)

    fun onButtonClick() {
        onButtonClick.invoke()
    }
}
