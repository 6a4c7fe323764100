/*
 * Robolectric tests of MobileActivity, started with a merchant name. With a registered device it
 * shows the mobile step, checks the number, shows the tags loaded from the server, and sends the
 * number with the checked tags. When the tags cannot load, it shows the server's message and
 * closes.
 */
package com.selmetix.customerclub

import android.content.Intent
import android.view.View
import android.widget.TextView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MobileActivityTest {
    private fun start(): MobileActivity {
        // The merchant extra is what appears in tvMerchant.
        val intent = Intent(Intent.ACTION_MAIN).putExtra("merchant", "Cafe")
        return launch(MobileActivity::class.java, intent).get()
    }

    @Test
    fun signsUpAMobileWithACheckedTag() {
        val stub = Stub.fresh()
        registerDevice()
        val activity = start()
        val binding = activity.binding
        idleUntil { binding.llMobile.visibility == View.VISIBLE }
        assertEquals("Cafe", binding.tvMerchant.text.toString())

        // An empty field and 0812345678 each get their own snackbar, and the mobile step stays on
        // screen.
        binding.btnSubmitMobile.performClick()
        activity.awaitSnackbar("لطفا شماره موبایل را وارد کنید")
        binding.etMobile.setText("0812345678")
        binding.btnSubmitMobile.performClick()
        activity.awaitSnackbar("شماره وارد شده معتبر نیست")
        assertEquals(View.VISIBLE, binding.llMobile.visibility)

        // A valid number brings up the tags at once, with no idling needed.
        binding.etMobile.setText("09123456789")
        binding.btnSubmitMobile.performClick()
        assertEquals(View.VISIBLE, binding.llTags.visibility)
        val rows = binding.rvTags.rows()
        assertEquals(listOf("VIP", "Coffee", "Bakery"), rows.map { it.rowTitle() })
        // The first row, VIP, is sent as tag id 1, recorded under the number in the server's
        // customers.
        rows[0].performClick()
        binding.btnSubmitTag.performClick()

        idleUntil { binding.tvResultMsg.text.isNotEmpty() }
        assertEquals("customer 09123456789 added", binding.tvResultMsg.text.toString())
        assertEquals("0912 345 6789", binding.tvMobile.text.toString())
        assertEquals("VIP", (binding.flTags.getChildAt(0) as TextView).text.toString())
        assertEquals(1, binding.flTags.childCount)
        assertEquals(listOf(1L), stub.customers["09123456789"])
        // The back button on the result screen finishes the activity.
        binding.btnSubmitBack.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun tagsThatCannotLoadShowTheMessageAndClose() {
        val stub = Stub.fresh()
        // Access tokens expire at once and the refresh tokens are cleared after registering, so
        // the tag request cannot get a working token.
        stub.accessLifetimeMillis = 0
        registerDevice()
        stub.refreshTokens.clear()

        val activity = start()
        activity.awaitSnackbar("token is invalid or expired")
        // Polls in 500 ms steps until the activity closes after the snackbar.
        idleUntil(step = Duration.ofMillis(500)) { activity.isFinishing }
    }
}
