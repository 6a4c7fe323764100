/*
 * Shows a failed result for the given mobile with only the checked tags, then finishes ApiActivity
 * with RESULT_OK and resultIntent, either when a 10-second countdown ends or when the back button
 * is tapped, whichever comes first.
 */
package com.selmetix.customerclub

import android.app.Activity
import android.content.Intent
import android.os.CountDownTimer

import androidx.lifecycle.lifecycleScope

import com.selmetix.customerclub.data.model.TagsResultModel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// نمایش نتیجه و بازگشت پس از ۱۰ ثانیه یا با دکمه بازگشت
internal fun ApiActivity.showUpdateFailure(mobile: String, tags: List<TagsResultModel>, resultIntent: Intent) {
    showSubscriptionResult(false, "عملیات ناموفق", mobile, tags.filter { it.isChecked })
    val timer = object : CountDownTimer(10000, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            lifecycleScope.launch(Dispatchers.Main) {
                // Integer division truncates, so 9500 ms left shows 9.
                binding.tvTimeout2.text = (millisUntilFinished / 1000).toString()
            }
        }

        override fun onFinish() {
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }
    timer.start()

    binding.btnSubmitBack.setOnClickListener {
        // Stops the countdown so onFinish cannot finish the activity again.
        timer.cancel()
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }
}
