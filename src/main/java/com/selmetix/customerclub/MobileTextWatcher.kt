/*
 * Restarts the activity's shared countdown on every text change, so it counts from its full length
 * after each edit; the other callbacks do nothing.
 */
package com.selmetix.customerclub

import android.text.Editable
import android.text.TextWatcher

class MobileTextWatcher(private val activity: ApiActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        activity.countDownTimer.cancel()
        activity.countDownTimer.start()
    }

    override fun afterTextChanged(s: Editable?) {
    }
}
