/*
 * Holds the same four values as UpdateTransactionRequestModel, with camelCase names and no tags
 * list.
 */
package com.selmetix.customerclub.data.model

data class UpdateTransactionPayloadModel(
    val createShaparakTime: String,
    val mobile: String,
    val referCode: Long,
    val state: Int
)
