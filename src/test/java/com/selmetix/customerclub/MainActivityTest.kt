/*
 * Checks the start screen's text: the username line for an unregistered device, the version line,
 * and the stored username once one exists.
 */
package com.selmetix.customerclub

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startScreenShowsRegistrationStateAndVersion() {
        val first = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("دستگاه ثبت نشده است ", first.binding.tvUsername.text.toString())
        assertEquals("نسخه: 3.6.0", first.binding.tvVersion.text.toString())

        // Saved before the second activity is built, because the screen reads the username only
        // when it starts.
        runBlocking { first.dataStoreManager.saveString("username", "POS-1001") }
        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals("نام کاربری: POS-1001", second.binding.tvUsername.text.toString())
    }
}
