/*
 * Gson shape of the create-transaction payload.
 */
package com.selmetix.customerclub.data.remote.dto

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson can leave absent JSON keys null whatever the Kotlin type
 * says; toModel supplies the defaults.
 */
data class CreateTransactionPayloadDto(
    @SerializedName("create_time")
    val createTime: String?,
    @SerializedName("final_price")
    val finalPrice: Long?,
    @SerializedName("id")
    val id: Long?,
    @SerializedName("need_mobile")
    val needMobile: Boolean?,
    @SerializedName("price")
    val price: Long?,
    @SerializedName("user")
    val user: Long?,
    @SerializedName("user_device")
    val userDevice: Long?,
    @SerializedName("change_tags")
    val changeTags: Boolean?,
)
