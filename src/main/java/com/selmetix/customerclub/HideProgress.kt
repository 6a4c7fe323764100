/*
 * Hides the activity's progress view by setting it to GONE.
 */
package com.selmetix.customerclub

import android.view.View

fun ApiActivity.hideProgress(){
    binding.progress.visibility = View.GONE
}
