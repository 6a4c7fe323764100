/*
 * Switches the screen to mobile-number entry and starts a 60-second countdown that shows the
 * seconds left once per second. When the countdown runs out, update is called with an empty mobile
 * number.
 */
package com.selmetix.customerclub

import android.os.CountDownTimer
import android.view.View

import androidx.lifecycle.lifecycleScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The whole body runs on Main because it changes views and creates the timer. The timer is kept in
 * the activity's countDownTimer field.
 */
suspend fun ApiActivity.startCountdown(id: String,reference: String,dateTime: String,status: Int): Unit = withContext(Dispatchers.Main) {
    binding.btnSubmit.text = "ادامه"
    countDownTimer = object : CountDownTimer(60 * 1000, 1 * 1000) {
        override fun onTick(millisUntilFinished: Long) {
            lifecycleScope.launch(Dispatchers.Main) {
                // The division truncates, so 59,400 ms left shows as 59.
                binding.tvTimeout.text = (millisUntilFinished / 1000).toString()
            }
        }

        // On timeout, cancel is disabled and the update is sent with an empty mobile.
        override fun onFinish() {
            lifecycleScope.launch(Dispatchers.IO) {
                withContext(Dispatchers.Main){
                    binding.progressCancel.visibility = View.VISIBLE
                    binding.btnCancel.isEnabled = false
                    hideKeyboard(binding.etMobile)
                }
                update(id,reference,dateTime,"",status)
            }
        }
    }.start()
    binding.llLoading.visibility = View.GONE
    binding.llMobile.visibility = View.VISIBLE
    delay(500L)
    binding.etMobile.requestFocus()
    showKeyboard(binding.etMobile)
}
