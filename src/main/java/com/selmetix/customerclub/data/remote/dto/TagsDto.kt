/*
 * Gson-bound tags response holding a message, a status_code and a payload of tag results.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TagsDto(
    @SerializedName("message")
    val message: String,
    @SerializedName("payload")
    val payload: TagsPayloadDto,
    @SerializedName("status_code")
    val statusCode: Int
)
