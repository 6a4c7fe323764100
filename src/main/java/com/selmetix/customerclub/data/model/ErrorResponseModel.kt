/*
 * Error body from the server, where statusCode may be missing and so is nullable.
 */
package com.selmetix.customerclub.data.model

data class ErrorResponseModel (
    val message: String,
    val statusCode: Int?
)
