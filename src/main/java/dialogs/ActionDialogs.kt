/*
 * Shows non-cancelable alert dialogs through two factory functions that pack the title, message,
 * action and optional button texts into fragment arguments. The dialog rebuilds itself from those
 * arguments. Each button calls report, which reads the action back and calls the host activity. A
 * host implementing DialogActionListener is called in preference to ActionDialogListener, and a
 * host with neither hears nothing.
 */
package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/**
 * A message dialog whose buttons report the [DialogAction] it was shown for back to the host activity,
 * through whichever of the two listener interfaces the host implements.
 */
class ActionDialogs : DialogFragment() {
    enum class DialogAction { EXIT_APP, UNREGISTER, INSTALL_APP, ENABLE_SERVICE, NO_ACTION }

    interface ActionDialogListener {
        fun onExitChoice(action: DialogAction, positive: Boolean)
    }

    interface DialogActionListener {
        fun onDialogAction(action: DialogAction, positive: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val title = args.getString(TITLE).orEmpty()
        val message = args.getString(MESSAGE).orEmpty()
        val builder = AlertDialog.Builder(requireActivity())
        // With no message, the title text becomes the body and no title is set; for example, title
        // "Saved" with message "" shows only a body reading Saved.
        if (message.isEmpty()) {
            builder.setMessage(title)
        } else {
            builder.setTitle(title).setMessage(message)
        }
        // Without a POSITIVE argument the button reads the platform OK text, and showDialog never
        // sets one.
        builder.setPositiveButton(args.getString(POSITIVE) ?: getString(android.R.string.ok)) { _, _ -> report(true) }
        // There is no negative button unless NEGATIVE was given, and only showDialogWithButtons
        // gives it.
        args.getString(NEGATIVE)?.let { builder.setNegativeButton(it) { _, _ -> report(false) } }
        return builder.create()
    }

    private fun report(positive: Boolean) {
        // The cast fails if ACTION is missing, which both factories prevent by always putting it.
        val action = requireArguments().getSerializable(ACTION) as DialogAction
        when (val host = activity) {
            is DialogActionListener -> host.onDialogAction(action, positive)
            is ActionDialogListener -> host.onExitChoice(action, positive)
        }
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"
        private const val ACTION = "action"
        private const val POSITIVE = "positive"
        private const val NEGATIVE = "negative"

        fun showDialog(parent: FragmentActivity, title: String, message: String, action: DialogAction) {
            show(parent, Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
                putSerializable(ACTION, action)
            })
        }

        fun showDialogWithButtons(
            parent: FragmentActivity, title: String, message: String, action: DialogAction,
            positiveText: String, negativeText: String
        ) {
            show(parent, Bundle().apply {
                putString(TITLE, title)
                putString(MESSAGE, message)
                putSerializable(ACTION, action)
                putString(POSITIVE, positiveText)
                putString(NEGATIVE, negativeText)
            })
        }

        private fun show(parent: FragmentActivity, args: Bundle) {
            val dialog = ActionDialogs()
            dialog.arguments = args
            // Not cancelable, so back presses and taps outside can't close the dialog without a
            // button reporting a choice.
            dialog.isCancelable = false
            dialog.show(parent.supportFragmentManager, "action_dialog")
        }
    }
}
