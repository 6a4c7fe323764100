/*
 * Payload of the add-mobile response, carrying only the mobile number.
 */
package com.selmetix.customerclub.data.model

data class AddMobilePayloadModel (
    val mobile: String
)
