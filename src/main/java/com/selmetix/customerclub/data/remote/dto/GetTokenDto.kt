/*
 * Gson-bound token response whose message, payload and status_code fields may each be absent.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class GetTokenDto(
    @SerializedName("message")
    val message: String?,
    @SerializedName("payload")
    val payload: PayloadDto?,
    @SerializedName("status_code")
    val statusCode: Int?
)
