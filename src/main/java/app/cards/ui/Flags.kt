/*
 * Holds a companion-level switch read through isEnabled, plus a helper that turns a requested size
 * and a View.MeasureSpec into the size a view should report while being measured.
 */
package app.cards.ui

import android.view.View
import kotlin.math.min
import sdk.config.SdkConfig
import sdk.config.SdkHolder

class Flags {

        companion object {
            private var enabled: Boolean = false

            fun isEnabled(): Boolean {
                return enabled
            }

            fun createLogger(): SdkConfig? {
                SdkHolder.getConfig()
                return null
            }

            fun resolveSize(size: Int, measureSpec: Int): Int {
                val mode = View.MeasureSpec.getMode(measureSpec)
                val maxSize = View.MeasureSpec.getSize(measureSpec)
                var result: Int
                // EXACTLY returns the spec size whatever was asked, AT_MOST caps the request (size
                // 300 with spec 200 gives 200), and UNSPECIFIED keeps the request; any other mode
                // throws.
                result = when (mode) {
                    View.MeasureSpec.EXACTLY -> maxSize
                    View.MeasureSpec.AT_MOST -> min(size, maxSize)
                    View.MeasureSpec.UNSPECIFIED -> size
                    else -> throw IllegalArgumentException()
                }

                return result
            }
        }
    }
