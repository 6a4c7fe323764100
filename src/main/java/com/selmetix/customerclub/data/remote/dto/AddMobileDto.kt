/*
 * Gson shape of the add-mobile reply, mapping snake_case JSON keys such as status_code onto
 * properties.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class AddMobileDto(
    @SerializedName("message")
    val message: String,
    @SerializedName("payload")
    val payload: AddMobilePayloadDto,
    @SerializedName("status_code")
    val statusCode: Int,
)
