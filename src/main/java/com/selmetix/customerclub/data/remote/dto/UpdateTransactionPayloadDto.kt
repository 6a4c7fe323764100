/*
 * Gson-serializable transaction update body; each property is written under the JSON key named in
 * its annotation.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateTransactionPayloadDto(
    @SerializedName("create_shaparak_time")
    val createShaparakTime: String,
    @SerializedName("mobile")
    val mobile: String,
    @SerializedName("refer_code")
    val referCode: Long,
    @SerializedName("state")
    val state: Int
)
