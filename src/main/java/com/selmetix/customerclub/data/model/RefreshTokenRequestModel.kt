/*
 * Carries only the refresh string, with no access string beside it.
 */
package com.selmetix.customerclub.data.model

data class RefreshTokenRequestModel(
    val refresh: String
)
