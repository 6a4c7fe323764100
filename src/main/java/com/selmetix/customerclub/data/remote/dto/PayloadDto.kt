/*
 * Gson-bound pair of access and refresh token strings carried in a token response payload.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class PayloadDto(
    @SerializedName("access")
    val access: String,
    @SerializedName("refresh")
    val refresh: String
)
