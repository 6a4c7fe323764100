/*
 * Maps a tags response DTO tree into models, going from the response to its payload and then to
 * each result. A missing checksum, description or title becomes an empty string, while count and
 * id pass through unchanged.
 */
package com.selmetix.customerclub.data.remote.dto

import com.selmetix.customerclub.data.model.TagsModel
import com.selmetix.customerclub.data.model.TagsPayloadModel
import com.selmetix.customerclub.data.model.TagsResultModel

fun TagsDto.toModel() : TagsModel {
    return TagsModel(message,payload.toModel(),statusCode)
}

fun TagsPayloadDto.toModel() : TagsPayloadModel {
    // The map keeps the results in server order.
    val results = results.map { it.toModel() }
    val checksum = checksum ?: ""
    return TagsPayloadModel(count= count,results= results,checksum = checksum)
}

fun TagsResultDto.toModel() : TagsResultModel {
    val description = description ?: ""
    val title = title ?: ""
    return TagsResultModel(id,description,title)
}
