package com.selmetix.customerclub.data.model

/**
 * Request body of the token call; the names are the JSON keys.
 */
data class GetTokenRequestModel(
    val username: String,
    val password: String
)
