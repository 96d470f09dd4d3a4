package app.actions

import androidx.databinding.BaseObservable

/** A card's actions; a selected action is handed to the listener. */
class ActionsViewModel(
    var actions: List<ActionItem>? = null,
    private val onSelected: ((ActionStyle) -> Unit)? = null
) : BaseObservable() {

    fun onActionSelected(style: ActionStyle) {
        onSelected?.invoke(style)
    }
}
