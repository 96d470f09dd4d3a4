package app.cards.ui.viewmodels

import android.content.Context
import androidx.databinding.BaseObservable

/**
 * What a progress button shows: its type (0 secondary, 1 primary), label, icon, colours, whether it is enabled or
 * loading, and what a click does.
 */
class ButtonsViewModel(
    val context: Context,
    val buttonType: Int,
    val label: String? = null,
    val icon: Int = 0,
    val backgroundColor: Int = 0,
    val labelColor: Int = 0,
    val isLoading: Boolean = false,
    val isEnabled: Boolean = true,
    private val onButtonClick: () -> Unit = {}
) : BaseObservable() {

    fun onButtonClick() {
        onButtonClick.invoke()
    }
}
