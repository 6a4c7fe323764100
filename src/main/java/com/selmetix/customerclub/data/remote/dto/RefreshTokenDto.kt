/*
 * Gson-bound pair of access and refresh strings, with the same JSON keys as PayloadDto.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class RefreshTokenDto(
    @SerializedName("access")
    val access: String,
    @SerializedName("refresh")
    val refresh: String
)
