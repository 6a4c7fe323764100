/*
 * Robolectric tests of ApiActivity's create action. createTransaction launches the activity with
 * amount, pan and hash extras, waits until it finishes and returns its result intent; each test
 * checks the result codes against what the ClubServer from Stub.fresh() recorded. A device must be
 * registered first, or the activity answers -3 without calling the server.
 */
package com.selmetix.customerclub

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each pair becomes a string extra; a key left out is simply absent from the intent.
 */
fun createIntent(vararg extras: Pair<String, String>) =
    Intent("com.selmetix.direct.ACTION_CREATE").apply { extras.forEach { putExtra(it.first, it.second) } }

/**
 * Top-level so the update tests can create a transaction the same way; the amount defaults to
 * 150000.
 */
fun createTransaction(amount: String = "150000"): Intent {
    val activity = launch(
        ApiActivity::class.java,
        createIntent("amount" to amount, "pan" to "603799FFFFFF1234", "hash" to "card-1")
    ).get()
    // The activity finishes once it has its answer, so finishing is the signal that the result is
    // set.
    idleUntil { activity.isFinishing }
    return activity.result()
}

@RunWith(RobolectricTestRunner::class)
class ApiActivityCreateTest {
    @Test
    fun createsTheTransactionAndStoresChangedTags() {
        val stub = Stub.fresh()
        val store = registerDevice().dataStoreManager

        val result = createTransaction()

        // single() fails the test unless exactly one transaction was created on the server.
        val txn = stub.transactions.values.single()
        // A default of 99 keeps a missing result extra from passing as 0.
        assertEquals(0, result.getIntExtra("result", 99))
        assertEquals(txn.id.toString(), result.getStringExtra("id"))
        assertEquals("150000", result.getStringExtra("amount"))
        assertTrue(result.getBooleanExtra("needMobile", false))
        // The pan 603799FFFFFF1234 reaches the server masked as 603799******1234, with its first
        // six digits, 603799, stored as the bin.
        assertEquals("603799******1234", txn.masked)
        assertEquals("603799", txn.bin)
        assertEquals(stub.tagsChecksum(), store.read("checksum"))
        assertTrue(store.read("tags")!!.contains("\"title\":\"Coffee\""))
    }

    @Test
    fun unregisteredDeviceAnswersMinus3AndCallsNothing() {
        val stub = Stub.fresh()
        assertEquals(-3, createTransaction().getIntExtra("result", 99))
        assertEquals(emptyList<String>(), stub.requests)
    }

    @Test
    fun missingExtraAnswersMinus1() {
        val stub = Stub.fresh()
        registerDevice()
        // The hash extra is left out, which yields -1 and creates no transaction.
        val activity = launch(ApiActivity::class.java, createIntent("amount" to "1000", "pan" to "603799FFFFFF1234")).get()
        idleUntil { activity.isFinishing }
        assertEquals(-1, activity.result().getIntExtra("result", 99))
        assertTrue(stub.transactions.isEmpty())
    }

    @Test
    fun refusedCreateAnswersMinus10WithStatusAndMessage() {
        Stub.fresh()
        registerDevice()
        // An amount of 0 is refused with 404 and the message invalid transaction; the activity
        // passes both back as status and msg alongside result -10.
        val result = createTransaction(amount = "0")
        assertEquals(-10, result.getIntExtra("result", 99))
        assertEquals(404, result.getIntExtra("status", 0))
        assertEquals("invalid transaction", result.getStringExtra("msg"))
    }
}
