/*
 * Result of DataPacket.parseCreateResponse: id and amount as raw hex, plus the needMobile flag.
 */
package com.selmetix.customerclub.data.socket

data class CreateModel(
    val id: String,
    val amount: String,
    val needMobile: Boolean
)
