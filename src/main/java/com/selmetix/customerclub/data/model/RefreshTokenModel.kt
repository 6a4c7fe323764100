/*
 * Has the same two fields as PayloadModel: an access string and a refresh string.
 */
package com.selmetix.customerclub.data.model

data class RefreshTokenModel(
    val access: String,
    val refresh: String
)
