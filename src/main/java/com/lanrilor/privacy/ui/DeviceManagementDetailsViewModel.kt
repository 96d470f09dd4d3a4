/*
 * Builds the list of privacy detail views for one section of a privacy web clip. A caller sets the
 * section through getSection. refreshItems then takes the latest downloaded web clip, or the
 * accepted one if none was downloaded, picks that section's item list and publishes the built
 * views through getItems. subscribeToDmWebClipFetch waits in viewModelScope for a successful
 * settings-snapshot result from the privacy controller, then refreshes the list.
 */
package com.lanrilor.privacy.ui

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network.ApiResult
import app.network.Endpoint
import app.network.ResultListener
import app.privacy.PrivacyViewModel
import com.lanrilor.privacy.datamodels.PrivacyItem
import com.lanrilor.privacy.ui.PrivacyItem2.PrivacySection
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import privacy.PrivacyManager
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DeviceManagementDetailsViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Starts as an empty list so observers receive a value before any web clip is read.
     */
    private val items = MutableLiveData<List<PrivacyViewModel>>()
    private val section = MutableLiveData<PrivacySection>()

    init {
        items.value = emptyList()
    }

    /**
     * One-shot listener that turns a controller callback into the resumption of a suspended
     * coroutine.
     */
    private class ApiResultCallback(private val continuation: Continuation<Boolean>) :
        ResultListener {
        /**
         * Guards against resuming the continuation twice, which throws, if another matching result
         * arrives before removeListener takes effect.
         */
        private var resumed = false

        override fun onResult(result: ApiResult<String>, api: Endpoint) {
            // Results for other endpoints and non-success results are ignored, and the listener
            // stays registered for the next one.
            if (!resumed && PrivacyManager.getSettingsSnapshot() == api && result is ApiResult.Success) {
                resumed = true
                PrivacyManager.controller?.removeListener(this, api)
                continuation.resume(true)
            }
        }
    }


    fun refreshItems() {
        val response = PrivacyManager.privacySettings.latestDownloadedWebClip
            ?: PrivacyManager.privacySettings.acceptedWebClip
        // With neither web clip present, items keeps its previous value. A null section falls to
        // the else branch, so it shows howWeCanProtectYou.
        if (response != null) when (section.value) {
            PrivacySection.WHAT_WE_COLLECT -> items.value = toItems(response.whatWeCollect)
            PrivacySection.WHAT_WE_CANNOT_SEE -> items.value = toItems(response.whatWeCannotSee)
            else -> items.value =
                toItems(response.howWeCanProtectYou)
        }
    }

    fun getItems(): LiveData<List<PrivacyViewModel>> {
        return items
    }

    /**
     * Returned as mutable so the caller chooses the section that refreshItems reads, which must be
     * set before refreshing.
     */
    fun getSection(): MutableLiveData<PrivacySection> {
        return section
    }

    private fun toItems(data: List<PrivacyItem>): List<PrivacyViewModel> {
        val views = mutableListOf<PrivacyViewModel>()
        val context: Context = getApplication()
        // Keeps the input order, so item n of data becomes view n, each built by that item's
        // createView with the application context.
        data.forEach { it.apply { views.add(createView(context)) } }
        return views
    }

    /**
     * Suspends until the listener resumes it. With no snapshot endpoint or no controller, no
     * listener is registered. The listener is dropped once it resumes, or when the view model's
     * scope is cancelled.
     */
    private suspend fun fetchWebClipAvailability(): Boolean = suspendCancellableCoroutine { cont ->
        val resultListener = ApiResultCallback(cont)
        val endpoint = PrivacyManager.getSettingsSnapshot()

        endpoint?.let { ep ->
            PrivacyManager.controller?.addListener(resultListener, ep)
            // Drops the listener if viewModelScope is cancelled while waiting, so the controller
            // keeps no reference after the view model is cleared.
            cont.invokeOnCancellation { PrivacyManager.controller?.removeListener(resultListener, ep) }
        }
    }

    fun subscribeToDmWebClipFetch() {
        viewModelScope.launch {
            val webClipFetchComplete = fetchWebClipAvailability()
            if (webClipFetchComplete) refreshItems()
        }
    }
}
