package events

import analytics.Analytic

/** Where providers and monitors hand the analytics they produce. */
fun interface EventSink {
    fun accept(analytic: Analytic)
}
