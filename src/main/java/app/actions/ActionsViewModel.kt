package app.actions

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.lanrilor.visionux.core.BR

/** A card's actions; a selected action is handed to the listener. */
class ActionsViewModel(
    actions: List<ActionItem>? = null,
    private val onSelected: ((ActionStyle) -> Unit)? = null
) : BaseObservable() {

    var actions: List<ActionItem>? = actions
        set(value) {
            field = value
            notifyPropertyChanged(BR.actionList)
        }

    /** The actions the buttons show; none when there are none. */
    @Bindable
    fun getActionList(): List<ActionItem> = actions.orEmpty()

    /** Where the shown actions come from: the list as given. */
    fun getActionSource(): List<ActionItem>? = actions

    fun onActionSelected(style: ActionStyle) {
        onSelected?.invoke(style)
    }
}
