/*
 * Gson shape of the add-mobile payload, holding only the mobile string.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AddMobilePayloadDto(
    @SerializedName("mobile")
    val mobile: String,
)
