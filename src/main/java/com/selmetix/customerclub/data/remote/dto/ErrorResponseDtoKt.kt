/*
 * Maps an error body to its model, keeping a null status but blanking a null message.
 */
@file:JvmName("ErrorResponseDtoKt")

package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.ErrorResponseModel

fun ErrorResponseDto.toModel() = ErrorResponseModel(
    statusCode = statusCode,
    message = message ?: "",
)
