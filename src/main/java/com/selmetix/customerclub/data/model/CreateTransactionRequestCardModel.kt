/*
 * Card details sent with a transaction request: the hash, masked and bin strings.
 */
package com.selmetix.customerclub.data.model

data class CreateTransactionRequestCardModel (
    val hash: String,
    val masked: String,
    val bin: String
)
