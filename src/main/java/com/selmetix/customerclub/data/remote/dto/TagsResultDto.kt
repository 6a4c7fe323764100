/*
 * Gson-bound single tag with a Long id and an optional description and title.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class TagsResultDto(
    @SerializedName("id")
    val id: Long,
    @SerializedName("description")
    val description: String?,
    @SerializedName("title")
    val title: String?
)
