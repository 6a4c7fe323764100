/*
 * Has snake_case names for the four values in UpdateTransactionPayloadModel, plus a tags list
 * whose Long elements match the type of TagsResultModel.id.
 */
package com.selmetix.customerclub.data.model

data class UpdateTransactionRequestModel(
    val state: Int,
    val refer_code: Long,
    val create_shaparak_time: String,
    val mobile: String,
    val tags: List<Long>
)
