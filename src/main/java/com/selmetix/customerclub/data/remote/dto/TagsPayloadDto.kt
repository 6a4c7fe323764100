/*
 * Gson-bound page of tags with a count, the result list and an optional checksum string.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TagsPayloadDto(
    @SerializedName("count")
    val count: Int,
    @SerializedName("results")
    val results: List<TagsResultDto>,
    @SerializedName("checksum")
    val checksum: String?
)
