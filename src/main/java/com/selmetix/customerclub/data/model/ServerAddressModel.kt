/*
 * Holds a single nullable node string, which defaults to an empty string when no argument is
 * given.
 */
package com.selmetix.customerclub.data.model

data class ServerAddressModel(
    val node: String? = ""
)
