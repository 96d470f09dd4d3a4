/*
 * Top-level shape of the privacy JSON: three lists of privacy items plus an integer mask, each
 * bound to its capitalised key; none has a default, so all four keys are required.
 */
package com.lanrilor.privacy.datamodels

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrivacyAPIResponse(
    @Json(name = "WhatWeCannotSee")
    val whatWeCannotSee: List<PrivacyItem>,
    @Json(name = "WhatWeCollect")
    val whatWeCollect: List<PrivacyItem>,
    @Json(name = "HowWeCanProtectYou")
    val howWeCanProtectYou: List<PrivacyItem>,
    @Json(name = "OwnershipTypeMask")
    val ownershipTypeMask: Int,
)
