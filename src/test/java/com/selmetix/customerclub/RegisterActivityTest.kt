/*
 * Robolectric tests of RegisterActivity. registerDevice registers through the activity and returns
 * it; on success the store holds the username, the server's base url and the access and refresh
 * tokens the server issued. Failures finish with result -1, adding the server's status and message
 * when it answered.
 */
package com.selmetix.customerclub

import android.os.Looper
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RegisterActivityTest {
    @Test
    fun registersTheDeviceAndStoresItsSession() {
        val stub = Stub.fresh()
        val activity = registerDevice()
        assertEquals(0, activity.result().getIntExtra("result", 99))
        val store = activity.dataStoreManager
        // The base url saved is the one the server runs at, so later calls go to it.
        assertEquals(DEVICE, store.read("username"))
        assertEquals(stub.baseUrl(), store.read("baseUrl"))
        assertTrue(stub.accessTokens.containsKey(store.read("token")))
        assertTrue(stub.refreshTokens.containsKey(store.read("refresh")))
    }

    @Test
    fun keyboardGoRegistersToo() {
        val stub = Stub.fresh()
        // IME_ACTION_GO on the password field submits just like the button.
        val activity = launch(RegisterActivity::class.java, registerIntent(DEVICE)).get()
        val password = activity.findViewById<TextView>(R.id.et_password)
        password.text = PASSWORD
        password.onEditorAction(EditorInfo.IME_ACTION_GO)
        idleUntil { activity.isFinishing }
        assertEquals(0, activity.result().getIntExtra("result", 99))
        assertTrue(stub.accessTokens.containsKey(activity.dataStoreManager.read("token")))
    }

    @Test
    fun wrongPasswordGivesTheServersStatusAndMessage() {
        Stub.fresh()
        // A wrong password yields -1 with the server's 400 and its message.
        val result = registerDevice(password = "wrong").result()
        assertEquals(-1, result.getIntExtra("result", 99))
        assertEquals(400, result.getIntExtra("status", 0))
        assertEquals("wrong username or password", result.getStringExtra("msg"))
    }

    @Test
    fun unknownDeviceGetsNoNodeAndFails() {
        val stub = Stub.fresh()
        // For an unknown device only the owner lookup is made; there is no status extra, no base
        // url is stored, and a snackbar shows the error.
        val activity = registerDevice(username = "POS-9999")
        assertEquals(-1, activity.result().getIntExtra("result", 99))
        assertFalse(activity.result().hasExtra("status"))
        assertEquals(listOf("GET /api/v1/device/owner/"), stub.requests)
        assertEquals(null, activity.dataStoreManager.read("baseUrl"))
        activity.awaitSnackbar("خطا: دستگاه ثبت نشده است")
    }

    @Test
    fun missingUsernameAndBackAnswerMinusOne() {
        // Without a username the activity finishes with -1 on its own.
        val noName = launch(RegisterActivity::class.java, registerIntent(null)).get()
        idleUntil { noName.isFinishing }
        assertEquals(-1, noName.result().getIntExtra("result", 99))

        val backed = launch(RegisterActivity::class.java, registerIntent(DEVICE)).get()
        // Back finishes with -1; idling the main looper runs the work the back press queued.
        backed.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(backed.isFinishing)
        assertEquals(-1, backed.result().getIntExtra("result", 99))
    }
}
