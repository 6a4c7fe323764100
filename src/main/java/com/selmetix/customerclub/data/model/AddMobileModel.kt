/*
 * Server response wrapping the added mobile number with a message and status code.
 */
package com.selmetix.customerclub.data.model

data class AddMobileModel (
    val message: String,
    val payload: AddMobilePayloadModel,
    val statusCode: Int
)
