/*
 * Forwards debug messages of several types to Android's Log.d, converting each through string
 * concatenation, and drops them all while the shared debug flag is false.
 */
package com.selmetix.customerclub.helper

import android.util.Log

import kotlin.jvm.JvmStatic

object LazyLog {
    var debug = true
    @JvmStatic
    fun d(TAG: String?, msg: String) {
        if (debug) Log.d(TAG, "" + msg)
    }

    fun d(TAG: String?, msg: Int) {
        if (debug) Log.d(TAG, "" + msg)
    }

    fun d(TAG: String?, msg: Float) {
        if (debug) Log.d(TAG, "" + msg)
    }

    fun d(TAG: String?, msg: Long) {
        if (debug) Log.d(TAG, "" + msg)
    }

    fun d(TAG: String?, msg: Boolean) {
        if (debug) Log.d(TAG, "" + msg)
    }
}
