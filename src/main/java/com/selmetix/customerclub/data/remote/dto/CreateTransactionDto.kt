/*
 * Gson shape of the create-transaction reply; its payload fields are nullable and are defaulted
 * when mapped to a model.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class CreateTransactionDto(
    @SerializedName("message")
    val message: String,
    @SerializedName("payload")
    val payload: CreateTransactionPayloadDto,
    @SerializedName("status_code")
    val statusCode: Int,
)
