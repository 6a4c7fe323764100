/*
 * Server response wrapping a created transaction's payload with a message and status code.
 */
package com.selmetix.customerclub.data.model

data class CreateTransactionModel (
    val message: String,
    val payload: CreateTransactionPayloadModel,
    val statusCode: Int
)
