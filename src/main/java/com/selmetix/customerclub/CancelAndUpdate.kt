/*
 * Cancels the countdown, locks the cancel button with progress shown on the main thread, then
 * updates with an empty mobile.
 */
package com.selmetix.customerclub

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun ApiActivity.cancelAndUpdate(
    id: String,
    reference: String,
    dateTime: String,
    status: Int
) {
    countDownTimer.cancel()
    withContext(Dispatchers.Main) {
        binding.progressCancel.visibility = View.VISIBLE
        binding.btnCancel.isEnabled = false
        hideKeyboard(binding.etMobile)

    }
    // Cleared before update is called.
    needMobile = false
    update(id, reference, dateTime, "", status)
}
