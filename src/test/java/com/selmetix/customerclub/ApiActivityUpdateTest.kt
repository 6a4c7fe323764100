/*
 * Robolectric tests of ApiActivity's update action. Each test creates a transaction through
 * createTransaction, then sends an update intent carrying its id, reference, date-time and flags.
 * Without needMobile the activity sends the update and finishes; with it, a mobile step and a tag
 * step run, driven by the main looper's clock. Updates the server cannot take stay as rows in
 * transactionDao and are sent when MainActivity next starts.
 */
package com.selmetix.customerclub

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import clubstub.ClubServer
import java.time.Duration
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ApiActivityUpdateTest {
    /**
     * The date-time is packed as yyyyMMddHHmmss; 20240320093015 reaches the server as 1403/01/01
     * 09:30:15.
     */
    private fun updateIntent(id: String, needMobile: Boolean, successful: Boolean, reference: String) =
        Intent("com.selmetix.direct.ACTION_UPDATE")
            .putExtra("id", id)
            .putExtra("reference", reference)
            .putExtra("dateTime", "20240320093015")
            .putExtra("needMobile", needMobile)
            .putExtra("successful", successful)

    /**
     * Always sends needMobile false, so the activity goes straight to the server and finishes.
     */
    private fun update(id: String, successful: Boolean, reference: String): ApiActivity {
        val activity = launch(ApiActivity::class.java, updateIntent(id, false, successful, reference)).get()
        idleUntil { activity.isFinishing }
        return activity
    }

    /** A registered device and a transaction it created on the stub. */
    private fun registeredTransaction(): Pair<ClubServer, String> {
        val stub = Stub.fresh()
        registerDevice()
        return stub to createTransaction().getStringExtra("id")!!
    }

    /**
     * Counts the rows waiting in the local transaction table, blocking until the query returns.
     */
    private fun ApiActivity.rows() = runBlocking { transactionDao.getCount() }

    /** Starts the mobile step and waits until its handlers are in place. */
    private fun mobileStep(id: String): ApiActivity {
        val activity = launch(ApiActivity::class.java, updateIntent(id, true, true, "777")).get()
        // The step is ready once the submit button has a click listener; polling in 100 ms steps
        // avoids advancing the clock too far.
        idleUntil(step = Duration.ofMillis(100)) { activity.binding.btnSubmit.hasOnClickListeners() }
        assertEquals(View.VISIBLE, activity.binding.llMobile.visibility)
        return activity
    }

    @Test
    fun updateWithoutMobileReachesTheServerAndLeavesNoRow() {
        val (stub, id) = registeredTransaction()

        val activity = update(id, successful = false, reference = "-1")

        val txn = stub.transactions[id.toLong()]!!
        assertEquals(101, txn.state)
        assertEquals("1403/01/01 09:30:15", txn.shaparakTime)
        assertEquals(0, activity.result().getIntExtra("result", 99))
        assertEquals("-1", activity.result().getStringExtra("referCode"))
        // Once the server has accepted the update, no local row remains.
        assertEquals(0, activity.rows())
    }

    @Test
    fun unknownIdLeavesNoRowAndAnUnreachableServerKeepsItForTheNextStart() {
        val stub = Stub.fresh()
        val store = registerDevice().dataStoreManager
        // An id the server does not know is answered with 404; the result is -10 and nothing is
        // kept locally.
        val unknown = update("999999", successful = true, reference = "1")
        assertEquals(-10, unknown.result().getIntExtra("result", 99))
        assertEquals(404, unknown.result().getIntExtra("status", 0))
        assertEquals(0, unknown.rows())

        val id = createTransaction().getStringExtra("id")!!
        // A base url whose host cannot resolve makes the update fail with status -2 while its row
        // stays stored.
        runBlocking { store.saveString("baseUrl", "https://unreachable.invalid/") }
        val offline = update(id, successful = false, reference = "555")
        assertEquals(-2, offline.result().getIntExtra("status", 0))
        assertEquals(1, offline.rows())

        runBlocking { store.saveString("baseUrl", stub.baseUrl()) }
        // Starting MainActivity resends stored rows; once the table is empty, the server holds the
        // queued update's state 99 and refer code 555.
        launch(MainActivity::class.java, Intent(Intent.ACTION_MAIN))
        idleUntil { offline.rows() == 0 }
        assertEquals(99, stub.transactions[id.toLong()]!!.state)
        assertEquals(555L, stub.transactions[id.toLong()]!!.referCode)
    }

    @Test
    fun mobileAndTagStepsSendTheMobileAndCheckedTagThenReturnAfterTenSeconds() {
        val (stub, id) = registeredTransaction()
        val activity = mobileStep(id)
        val binding = activity.binding
        val looper = shadowOf(Looper.getMainLooper())
        // After 30 seconds the countdown reads 28 to 30, the range allowing for tick timing; one
        // edit then puts it back to 58 or 59 a second later, so typing restarts it.
        looper.idleFor(Duration.ofSeconds(30))
        assertTrue(binding.tvTimeout.text.toString().toInt() in 28..30)
        binding.etMobile.setText("0")
        looper.idleFor(Duration.ofSeconds(1))
        assertTrue(binding.tvTimeout.text.toString().toInt() in 58..59)

        // Four digits are too short: a toast appears and the tag list stays hidden.
        binding.etMobile.setText("0912")
        binding.btnSubmit.performClick()
        assertNotNull(ShadowToast.getTextOfLatestToast())
        assertEquals(View.GONE, binding.rvTags.visibility)

        binding.etMobile.setText("09123456789")
        binding.btnSubmit.performClick()
        idleUntil { binding.rvTags.visibility == View.VISIBLE }
        val rows = binding.rvTags.rows()
        assertEquals(listOf("VIP", "Coffee", "Bakery"), rows.map { it.rowTitle() })
        // The second row, Coffee, is sent as tag id 2.
        rows[1].performClick()
        binding.btnSubmit.performClick()

        idleUntil { binding.llResult.visibility == View.VISIBLE }
        val txn = stub.transactions[id.toLong()]!!
        assertEquals(0, txn.state)
        assertEquals("09123456789", txn.mobile)
        assertEquals(listOf(2L), txn.tags)
        // The number is shown grouped four, three and four digits.
        assertEquals("0912 345 6789", binding.tvMobile.text.toString())
        assertEquals("Coffee", (binding.flTags.getChildAt(0) as TextView).text.toString())

        assertFalse(activity.isFinishing)
        // The result screen stays for ten seconds before the activity finishes with result 0.
        looper.idleFor(Duration.ofSeconds(10))
        assertTrue(activity.isFinishing)
        assertEquals(0, activity.result().getIntExtra("result", 99))
        assertEquals("777", activity.result().getStringExtra("referCode"))

        // The mobile step's countdown ends after the update went out: no second update follows.
        looper.idleFor(Duration.ofSeconds(60))
        // Waits until no child job of the lifecycle scope is still active, so any late countdown
        // work has run before exactly one PUT is counted.
        idleUntil { activity.lifecycleScope.coroutineContext[Job]!!.children.none { it.isActive } }
        assertEquals(1, stub.requests.count { it.startsWith("PUT ") })
        assertEquals("09123456789", stub.transactions[id.toLong()]!!.mobile)
    }

    @Test
    fun cancelSendsTheUpdateWithAnEmptyMobile() {
        val (stub, id) = registeredTransaction()
        val activity = mobileStep(id)
        // Back is ignored during the mobile step; only the cancel button ends it.
        activity.onBackPressedDispatcher.onBackPressed()
        assertFalse(activity.isFinishing)

        // Cancel sends the update with an empty mobile and finishes with result 0.
        activity.binding.btnCancel.performClick()
        idleUntil { activity.isFinishing }

        assertEquals(0, activity.result().getIntExtra("result", 99))
        assertEquals("", stub.transactions[id.toLong()]!!.mobile)
    }

    @Test
    fun countdownRunningOutSendsTheUpdateWithAnEmptyMobile() {
        val (stub, id) = registeredTransaction()
        val activity = mobileStep(id)

        // Sixty seconds of looper time runs the countdown out, which sends the update with an
        // empty mobile.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        idleUntil { activity.binding.llResult.visibility == View.VISIBLE }

        assertEquals("", stub.transactions[id.toLong()]!!.mobile)
        assertEquals(0, stub.transactions[id.toLong()]!!.state)
        // Polls in one-second steps, since finishing follows the result screen's delay.
        idleUntil(step = Duration.ofSeconds(1)) { activity.isFinishing }
        assertEquals(0, activity.result().getIntExtra("result", 99))
    }
}
