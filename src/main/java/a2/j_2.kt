package a2

import android.os.Bundle

/** The saved-state helper SavedStateHolder applies to the Bundle it saves: it hands the Bundle back as it is. */
object j_2 {
    fun a(bundle: Bundle): Bundle = bundle
}
