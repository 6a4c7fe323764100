/*
 * Created transaction as returned by the server, with its base and final price, owning user and
 * device, and two flags.
 */
package com.selmetix.customerclub.data.model

data class CreateTransactionPayloadModel (
    val id : Long,
    val createTime: String,
    val finalPrice: Long,
    val needMobile: Boolean,
    val price: Long,
    val user: Long,
    val userDevice: Long,
    val changeTags: Boolean
)
