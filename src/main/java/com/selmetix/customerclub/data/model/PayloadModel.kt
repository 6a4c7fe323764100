/*
 * Holds an access string and a refresh string together as one immutable pair.
 */
package com.selmetix.customerclub.data.model

data class PayloadModel(
    val access: String,
    val refresh: String
)
