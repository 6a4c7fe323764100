/*
 * Unwraps the current mobile and tag list from their Ref holders and passes them, with the other
 * fields, to update.
 */
package com.selmetix.customerclub

import com.selmetix.customerclub.data.model.TagsResultModel
import kotlin.jvm.internal.Ref

internal suspend fun ApiActivity.updateWithTags(
    id: String,
    reference: String,
    dateTime: String,
    mobile: Ref.ObjectRef<String>,
    status: Int,
    tags: Ref.ObjectRef<List<TagsResultModel>>
) {
    update(id, reference, dateTime, mobile.element, status, tags.element)
}
