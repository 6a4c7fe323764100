package com.selmetix.customerclub

import androidx.activity.OnBackPressedCallback

/**
 * Takes the callback but never disables or removes it, so back presses stay consumed.
 */
object OnBackPressedHandler : (OnBackPressedCallback) -> Unit {
    override fun invoke(callback: OnBackPressedCallback) {
        // Back presses are intentionally ignored on this screen
    }
}
