package com.selmetix.customerclub

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import clubstub.ClubServer
import com.selmetix.customerclub.data.socket.DataStoreManager
import java.nio.file.Path
import java.time.Duration
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/** The club server stand-in, one per test JVM on port 443, emptied for each test. */
object Stub {
    private val shared by lazy { ClubServer(Path.of("stubs/club.json"), 443, 60_000).start() }

    fun fresh(): ClubServer = shared.also {
        it.reset()
        it.accessLifetimeMillis = 60_000
    }
}

const val DEVICE = "POS-1001"
const val PASSWORD = "secret-1001"

/**
 * Runs the main looper until the condition holds, while IO work goes on in other threads; with a
 * step, the main looper's clock moves on by that much each round (for delays and timers).
 */
fun idleUntil(step: Duration = Duration.ZERO, timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(step)
        if (condition()) return
        assertTrue("timed out waiting", System.currentTimeMillis() < end)
        Thread.sleep(20)
    }
}

fun <T : Activity> launch(type: Class<T>, intent: Intent): ActivityController<T> =
    Robolectric.buildActivity(type, intent).setup()

fun registerIntent(username: String?) = Intent("com.selmetix.direct.ACTION_REGISTER").apply {
    if (username != null) putExtra("username", username)
}

/** Registers the device through RegisterActivity and hands back the app's settings store. */
fun registerDevice(username: String = DEVICE, password: String = PASSWORD): RegisterActivity {
    val activity = launch(RegisterActivity::class.java, registerIntent(username)).get()
    activity.findViewById<TextView>(R.id.et_password).text = password
    activity.findViewById<View>(R.id.btn_register).performClick()
    idleUntil { activity.isFinishing }
    return activity
}

fun Activity.result(): Intent = shadowOf(this).resultIntent

fun DataStoreManager.read(key: String): String? = kotlinx.coroutines.runBlocking { readString(key) }

/** Every shown text on the screen, depth first. */
fun View.texts(): List<String> = when {
    visibility != View.VISIBLE -> emptyList()
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    this is TextView -> listOf(text.toString())
    else -> emptyList()
}

/**
 * Waits for the snackbar with this text, then until it times out. Material holds a snackbar that
 * waits behind another only weakly, so a collection can drop it unshown: each is let go first.
 */
fun Activity.awaitSnackbar(text: String) {
    idleUntil { text in window.decorView.texts() }
    idleUntil(step = Duration.ofMillis(100)) { text !in window.decorView.texts() }
}

/** The rows of a list, laid out at a phone's width. */
fun RecyclerView.rows(): List<View> {
    measure(
        View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
    )
    layout(0, 0, 1080, measuredHeight)
    return (0 until childCount).map { getChildAt(it) }
}

fun View.rowTitle(): String = findViewById<TextView>(R.id.tv_tag).text.toString()
