/*
 * Hosts the legal info screen. It sets the frame layout and edge-to-edge display, and on first
 * creation builds a LegalInfoFragment from three extras of the launching intent and places it in
 * the frame container. On recreation it adds nothing and leaves the fragment manager to restore
 * the earlier fragment.
 */
package com.lanrilor.privacy.ui

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import com.microsoft.intune.mam.client.app.MAMAppCompatActivity
import androidx.databinding.DataBindingUtil
import ui.binding.FrameBinding
import privacy.LayoutIds

/**
 * Hosts [LegalInfoFragment].
 */
class AWPrivacyLegalActivity : MAMAppCompatActivity() {
    private lateinit var binding: FrameBinding

    override fun onMAMCreate(savedInstanceState: Bundle?) {
        super.onMAMCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, LayoutIds.privacy_legal_activity_layout)
        enableEdgeToEdge()

        // Returning here avoids stacking a second LegalInfoFragment on top of the one the fragment
        // manager restores.
        if (savedInstanceState != null) {
            return
        } else {
            // Text selection defaults to true when the extra is absent; it is false only when the
            // activity has no intent at all.
            val enableTextSelection = intent?.getBooleanExtra("enable_legal_text_selection",true) ?: false
            // Both years default to 0 when their extras are missing.
            val copyrightStartYear = intent?.getIntExtra("copyrightStartYear",0) ?: 0
            val copyrightEndYear = intent?.getIntExtra("copyrightEndYear",0) ?: 0
            val legalInfoFragment = LegalInfoFragment.createInstance(enableTextSelection,copyrightStartYear,copyrightEndYear)
            supportFragmentManager.beginTransaction()
                .replace(binding.frameContainer.id, legalInfoFragment)
                .commit()
        }
    }
}
