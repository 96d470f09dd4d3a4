/*
 * Holds Wi-Fi signal strength and link speeds, and derives receive and transmit efficiency from
 * them.
 */
package app.wifi.metrics

data class WifiEfficiencyData(
    val rssi: Int? = null,
    val currentRxLinkSpeedMbps: Float? = null,
    val maxRxLinkSpeedMbps: Float? = null,
    val currentTxLinkSpeedMbps: Float? = null,
    val maxTxLinkSpeedMbps: Float? = null
) {

    private fun calculateEfficiency(currSpeed: Float?, maxSpeed: Float?): Float? {
        // Returns null when a speed is missing, the maximum is below 1 Mbps, or the current speed
        // is negative or above the maximum.
        if (maxSpeed == null || currSpeed == null || maxSpeed < 1.0f || currSpeed < 0.0f || currSpeed > maxSpeed) return null

        // Gives a percentage; for example, 433 of 866 Mbps gives 50.
        return (currSpeed / maxSpeed) * 100.0f
    }

    val rxEfficiency: Float?
        get() = calculateEfficiency(currentRxLinkSpeedMbps, maxRxLinkSpeedMbps)

    val txEfficiency: Float?
        get() = calculateEfficiency(currentTxLinkSpeedMbps, maxTxLinkSpeedMbps)
}
