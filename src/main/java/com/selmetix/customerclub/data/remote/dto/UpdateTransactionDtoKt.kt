/*
 * Maps a transaction update response and its payload into models, copying every field with no
 * defaults.
 */
package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.UpdateTransactionModel
import com.selmetix.customerclub.data.model.UpdateTransactionPayloadModel

fun UpdateTransactionDto.toModel(): UpdateTransactionModel {
    return UpdateTransactionModel(message,payload.toModel(),statusCode)
}

fun UpdateTransactionPayloadDto.toModel(): UpdateTransactionPayloadModel {
    // Named arguments bind each field by name, so the mapping does not depend on the model's
    // parameter order.
    return UpdateTransactionPayloadModel(
        createShaparakTime = createShaparakTime,
        mobile = mobile,
        referCode = referCode,
        state = state
    )
}
