package com.selmetix.customerclub

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.reflect.TypeToken
import com.selmetix.customerclub.adapter.TagsAdapter
import com.selmetix.customerclub.data.model.TagsResultModel
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApiActivity.loadTags(
    btnSubmit: View,
    id: String,
    reference: String,
    dateTime: String,
    mobile: Ref.ObjectRef<String>,
    status: Int,
    tags: Ref.ObjectRef<List<TagsResultModel>>,
    step: Ref.IntRef
) {
    // A null parse result falls back to an empty list, which sends the update without tag
    // selection.
    tags.element = dataStoreManager.gson.fromJson(
        dataStoreManager.readString("tags"),
        object : TypeToken<List<TagsResultModel>>() {}.type
    ) ?: listOf()
    if (tags.element.isNotEmpty()) {
        withContext(Dispatchers.Main) {
            binding.tvTitle.text = "انتخاب برچسب"
            binding.textField.visibility = View.GONE
            binding.rvTags.visibility = View.VISIBLE
        }
    } else {
        // No stored tags: submit right away without tag selection
        withContext(Dispatchers.Main) {
            // Submit is disabled and the countdown stopped before the update, so neither sends it
            // again.
            btnSubmit.isEnabled = false
            countDownTimer.cancel()
        }
        update(id, reference, dateTime, mobile.element, status)
        return
    }
    binding.rvTags.apply {
        layoutManager = LinearLayoutManager(this@loadTags)
        adapter = TagsAdapter(tags.element)
    }
    withContext(Dispatchers.Main) {
        // Step 2 marks that the tag list is now shown.
        step.element = 2
        binding.btnSubmit.text = "ثبت"
    }
}
