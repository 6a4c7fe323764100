/*
 * Wraps a message and a status code with a payload that may be null.
 */
package com.selmetix.customerclub.data.model

data class GetTokenModel(
    val message: String,
    val payload: PayloadModel?,
    val statusCode: Int
)
