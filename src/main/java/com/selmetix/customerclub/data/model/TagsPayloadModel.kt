/*
 * Groups a count, a list of tag results and a checksum string.
 */
package com.selmetix.customerclub.data.model

data class TagsPayloadModel(
    val count: Int,
    val results: List<TagsResultModel>,
    val checksum: String
)
