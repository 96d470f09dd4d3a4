/*
 * Decides whether the privacy configuration the user accepted still holds against the current
 * PrivacyConfig, returning Reset, NoChange or Changed. evaluate runs its checks in a fixed order
 * and returns Reset as soon as one fails. It checks the stored hash, then the locale and notice
 * address, then the additionalConfig lists, then the device-management web clips, then the config
 * hash. Past these checks it diffs the data-collection and app-permission items with ListDiffer
 * and merges them with the device-management delta from buildChanges into one ChangeSet.
 */
package app.privacy

import model.AdditionalConfig
import privacy.PrivacyItem2
import privacy.PrivacyConfig
import privacy.PrivacyConfigStore
import com.lanrilor.privacy.datamodels.PrivacyItem

/**
 * Compares the privacy config the user accepted with the current one.
 */
internal class PrivacyChangeEvaluator(
    private val settings: PrivacyConfigStore,
    private val config: PrivacyConfig
) {
    /**
     * With no accepted config the accepted list is empty, so any non-empty new list resets on size
     * alone; lists of equal size go on to compareConfigs.
     */
    private fun compareAcceptedConfig(): ChangeOutcome {
        val acceptedConfig: List<AdditionalConfig> =
            this.settings.acceptedConfig?.additionalConfig ?: emptyList()

        val newConfig: List<AdditionalConfig> = this.config.additionalConfig
        if (acceptedConfig.size != newConfig.size) {
            return ChangeOutcome.Reset()
        }

        return compareConfigs(
            acceptedConfig = acceptedConfig,
            newConfig = newConfig
        )
    }

    /**
     * This applies only when the config has a device management link; otherwise the result is
     * NoChange. With both web clips present, their whatWeCollect lists are diffed; if either is
     * missing, a changed config hash means Reset.
     */
    private fun buildChanges(): ChangeOutcome {
        var outcome: ChangeOutcome = ChangeOutcome.NoChange()
        if (this.config.deviceManagementLink != null) {
            val latestWebClip = this.settings.latestDownloadedWebClip
            val acceptedWebClip = if (latestWebClip != null) this.settings.acceptedWebClip else null

            if (latestWebClip != null && acceptedWebClip != null) {
                val changes = ListDiffer<PrivacyItem>(
                    ListDiffer.Request(
                        oldItems = acceptedWebClip.whatWeCollect,
                        newItems = latestWebClip.whatWeCollect
                    )
                ).diff()

                outcome = if (changes != null) {
                    // Only the device-management group is filled here; evaluate adds the other two
                    // groups.
                    ChangeOutcome.Changed(
                        changes = ChangeSet(
                            deviceManagementItems = ChangeSet.Delta(
                                added = changes.added?.map { it as PrivacyItem },
                                removed = changes.removed?.map { it as PrivacyItem }
                            ),
                            appPermissionItems = null,
                            dataCollectionItems = null
                        )
                    )
                } else {
                    ChangeOutcome.NoChange()
                }
            } else {
                outcome = if (hasDifferentIdentifier()) {
                    ChangeOutcome.Reset()
                } else {
                    ChangeOutcome.NoChange()
                }
            }
        }

        return outcome
    }

    private fun hasDifferentIdentifier(): Boolean {
        // A missing accepted config compares null with the current hash.
        return this.settings.acceptedConfig?.computeConfigHash() != this.config.computeConfigHash()
    }

    private fun compareConfigs(
        acceptedConfig: List<AdditionalConfig>,
        newConfig: List<AdditionalConfig>
    ): ChangeOutcome {
        // Sorting both lists by hashCode first lets lists that hold the same entries in another
        // order compare equal; if either list is empty, the check is skipped.
        if (
            acceptedConfig.isNotEmpty() &&
            newConfig.isNotEmpty() &&
            acceptedConfig.sortedWith(AcceptedConfigComparator()) !=
            newConfig.sortedWith(NewConfigComparator())
        ) {
            return ChangeOutcome.Reset()
        }

        return ChangeOutcome.NoChange()
    }

    fun evaluate(): ChangeOutcome {
        // A null or "default" stored hash skips all comparison and falls through to the Reset at
        // the end.
        if (
            this.settings.configDataHash != null &&
            this.settings.configDataHash != "default"
        ) {
            val previousConfig: PrivacyConfig? = this.settings.acceptedConfig
            // A changed locale, or an accepted config whose noticeUrl differs from the fixed
            // notice address, forces a reset.
            if (previousConfig != null &&
                (this.config.locale != previousConfig.locale ||
                    previousConfig.noticeUrl != "https://www.examplesoft.example/trust-center/#privacy-notices")
            ) {
                return ChangeOutcome.Reset()
            }

            // Only a Reset from compareAcceptedConfig matters here; its NoChange just lets
            // evaluation continue.
            if (this.compareAcceptedConfig() is ChangeOutcome.Reset) {
                return ChangeOutcome.Reset()
            }

            val stateToCompareToResult = this.buildChanges()
            if (stateToCompareToResult is ChangeOutcome.Reset) {
                return ChangeOutcome.Reset()
            }

            // The same hash with no device-management change means NoChange, without diffing the
            // other lists.
            if (!this.hasDifferentIdentifier() && stateToCompareToResult is ChangeOutcome.NoChange) {
                return ChangeOutcome.NoChange()
            }

            // This is reached when the hash differs or buildChanges reported Changed; with no
            // accepted config there is nothing to diff against, so a hash change resets.
            if (this.settings.acceptedConfig == null && this.hasDifferentIdentifier()) {
                return ChangeOutcome.Reset()
            }

            val acceptedConfig: PrivacyConfig? = this.settings.acceptedConfig
            var deviceManagementItemsDelta: ChangeSet.Delta? = null
            var appPermissionItemsDelta: ChangeSet.Delta? = null
            var dataCollectionItemsDelta: ChangeSet.Delta? = null

            // Each ListDiffer result is null when its lists did not differ, which leaves that
            // delta null.
            if (acceptedConfig != null) {
                val dataCollectionItemsDiff = ListDiffer<PrivacyItem2>(
                    ListDiffer.Request(
                        acceptedConfig.dataCollectionItems,
                        this.config.dataCollectionItems
                    )
                ).diff()

                if (dataCollectionItemsDiff != null) {
                    dataCollectionItemsDelta = ChangeSet.Delta(
                        dataCollectionItemsDiff.added?.map { it as PrivacyItem2 },
                        dataCollectionItemsDiff.removed?.map { it as PrivacyItem2 }
                    )
                }

                val appPermissionItemsDiff = ListDiffer<PrivacyItem2>(
                    ListDiffer.Request(
                        acceptedConfig.appPermissionItems,
                        this.config.appPermissionItems
                    )
                ).diff()

                if (appPermissionItemsDiff != null) {
                    appPermissionItemsDelta = ChangeSet.Delta(
                        appPermissionItemsDiff.added?.map { it as PrivacyItem2 },
                        appPermissionItemsDiff.removed?.map { it as PrivacyItem2 }
                    )
                }
            }

            if (stateToCompareToResult is ChangeOutcome.Changed) {
                // Reuses the delta buildChanges already built and does not diff the web clips
                // again.
                deviceManagementItemsDelta = stateToCompareToResult.changes.deviceManagementItems
            }

            // For example, if the hash changed but all three lists are unchanged, every delta is
            // null, so the result is NoChange and not an empty Changed.
            if (
                dataCollectionItemsDelta == null &&
                appPermissionItemsDelta == null &&
                deviceManagementItemsDelta == null
            ) {
                return ChangeOutcome.NoChange()
            }

            return ChangeOutcome.Changed(
                ChangeSet(
                    deviceManagementItemsDelta,
                    appPermissionItemsDelta,
                    dataCollectionItemsDelta
                )
            )
        }

        return ChangeOutcome.Reset()
    }

    class AcceptedConfigComparator : Comparator<AdditionalConfig> {
        override fun compare(a: AdditionalConfig, b: AdditionalConfig): Int {
            // Orders by hashCode only; NewConfigComparator uses the same rule, so the two sorted
            // lists line up for comparison.
            return compareValues(a.hashCode(), b.hashCode())
        }
    }

    class NewConfigComparator : Comparator<AdditionalConfig> {
        override fun compare(a: AdditionalConfig, b: AdditionalConfig): Int {
            return compareValues(a.hashCode(), b.hashCode())
        }
    }
}
