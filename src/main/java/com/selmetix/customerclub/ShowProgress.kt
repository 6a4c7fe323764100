/*
 * Shows the activity's progress view by setting it to VISIBLE.
 */
package com.selmetix.customerclub

import android.view.View

fun ApiActivity.showProgress(){
    binding.progress.visibility = View.VISIBLE
}
