/*
 * Gson-bound holder for one nullable node string, which defaults to empty.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

data class ServerAddressDto(
    @SerializedName("node")
    val node: String?="",
)
