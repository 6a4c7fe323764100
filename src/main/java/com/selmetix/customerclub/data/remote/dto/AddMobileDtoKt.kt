/*
 * Converts the add-mobile response DTOs into model objects; the outer mapper hands its payload to
 * the payload mapper, and JvmName fixes the Java class name.
 */
@file:JvmName("AddMobileDtoKt")

package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.AddMobileModel
import com.selmetix.customerclub.data.model.AddMobilePayloadModel

fun AddMobileDto.toModel() = AddMobileModel(
    message = message,
    payload = payload.toModel(),
    statusCode = statusCode,
)

fun AddMobilePayloadDto.toModel() = AddMobilePayloadModel(
    mobile = mobile,
)
