/*
 * Maps token response DTOs to models and fills an absent message or status_code with a default.
 */
package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.GetTokenModel
import com.selmetix.customerclub.data.model.PayloadModel

fun GetTokenDto.toModel(): GetTokenModel {
    // A null status becomes -1, and a missing payload stays null in the model.
    return GetTokenModel(
        message = message ?: "",
        payload = payload?.toModel(),
        statusCode = statusCode ?: -1
    )
}

fun PayloadDto.toModel(): PayloadModel {
    return PayloadModel(access,refresh)
}
