/*
 * Maps the create-transaction response into its model; the outer mapper passes the payload to the
 * payload mapper, which fills absent fields with defaults.
 */
@file:JvmName("CreateTransactionDtoKt")

package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.CreateTransactionModel
import com.selmetix.customerclub.data.model.CreateTransactionPayloadModel

fun CreateTransactionDto.toModel() = CreateTransactionModel(
    statusCode = statusCode,
    message = message,
    payload = payload.toModel(),
)

/**
 * A missing id becomes -1, not 0, so it stands apart from the zero defaults of prices and user
 * ids; a reply with no id yields id -1.
 */
fun CreateTransactionPayloadDto.toModel() = CreateTransactionPayloadModel(
    id = id ?: -1L,
    createTime = createTime ?: "",
    finalPrice = finalPrice ?: 0L,
    needMobile = needMobile ?: false,
    price = price ?: 0L,
    user = user ?: 0L,
    userDevice = userDevice ?: 0L,
    changeTags = changeTags ?: false,
)
