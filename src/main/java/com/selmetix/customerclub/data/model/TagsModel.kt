/*
 * Wraps a non-null tag payload with a message and a status code.
 */
package com.selmetix.customerclub.data.model

data class TagsModel(
    val message: String,
    val payload: TagsPayloadModel,
    val statusCode: Int
)
