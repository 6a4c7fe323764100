/*
 * Request body for creating a transaction from a price, a card and a tags checksum.
 */
package com.selmetix.customerclub.data.model

data class CreateTransactionRequestModel (
    val price: Long,
    val card: CreateTransactionRequestCardModel,
    val tags_checksum: String
)
