/*
 * Request body that sends a mobile number together with a list of Long tags.
 */
package com.selmetix.customerclub.data.model

data class AddMobileSaveModel (
    val mobile: String,
    val tags: List<Long>
)
