/*
 * Describes one tag. isChecked is the only mutable field and defaults to false, so its state can
 * change while id, description and title stay fixed.
 */
package com.selmetix.customerclub.data.model

data class TagsResultModel(
    val id: Long,
    val description: String,
    val title: String,
    var isChecked: Boolean = false
)
