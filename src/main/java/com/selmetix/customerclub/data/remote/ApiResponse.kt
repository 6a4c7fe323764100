/*
 * Wraps a call's outcome as either typed data or an integer status with a message.
 */
package com.selmetix.customerclub.data.remote

sealed class ApiResponse<out T> {
    data class Success<T : Any>(val data: T) : ApiResponse<T>()
    data class Error(val status: Int, val message: String) : ApiResponse<Nothing>()
}
