/*
 * Wraps a non-null transaction payload with a message and a status code.
 */
package com.selmetix.customerclub.data.model

data class UpdateTransactionModel(
    val message: String,
    val payload: UpdateTransactionPayloadModel,
    val statusCode: Int
)
