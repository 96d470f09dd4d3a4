/*
 * Hosts a data-bound CardButtonsBinding layout inside a FrameLayout and lets callers attach a
 * ButtonsViewModel that the binding then renders.
 */
package com.lanrilor.visionux.ui.components.progressButton

import app.databinding.CardButtonsBinding
import app.cards.ui.viewmodels.ButtonsViewModel
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

open class ProgressButton(context: Context, attributeSet: AttributeSet?) : FrameLayout(
    context, attributeSet
) {

    open lateinit var progressButtonBinding: CardButtonsBinding
    private val tag = "ProgressButton"
    open var supportBranding: Boolean = true

    init {
        inflateBinding()
    }

    private fun inflateBinding() {
        // Passing this with attachToParent true adds the inflated root as a child at once, so no
        // addView call follows.
        progressButtonBinding = CardButtonsBinding.inflate(LayoutInflater.from(context), this, true)
    }

    open fun setViewModel(model: ButtonsViewModel) {
        progressButtonBinding.viewModel = model
        // Applies the new model's bindings immediately instead of on the next frame, so the
        // buttons show the model before this returns.
        progressButtonBinding.executePendingBindings()
    }
}
