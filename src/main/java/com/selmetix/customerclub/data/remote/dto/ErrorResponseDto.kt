/*
 * Gson shape of an error reply body, where either field may be absent.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ErrorResponseDto(
    @SerializedName("message")
    val message: String?,
    @SerializedName("status_code")
    val statusCode: Int?,
)
