/*
 * Gson-bound response that wraps a transaction update payload together with its message and
 * status_code.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class UpdateTransactionDto(
    @SerializedName("message")
    val message: String,
    @SerializedName("payload")
    val payload: UpdateTransactionPayloadDto,
    @SerializedName("status_code")
    val statusCode: Int
)
