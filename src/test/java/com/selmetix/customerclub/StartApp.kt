/*
 * Starts one activity under Robolectric and reports what a user would see. It resolves the
 * activity from system properties, builds and sets it up, and runs the main looper until the
 * activity finishes or about three seconds pass. It then prints any result code and extras and
 * every visible text, and writes the window to target/screenshot.png.
 */
package com.selmetix.customerclub

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * Not a test: the README's start command. Runs the app as a phone would, against the club server
 * stand-in: start.action (the launcher by default), start.component (an activity's class name,
 * for one without an intent filter), start.extras ("key=value,..."; true and false are booleans),
 * start.register=true to register the stub's device POS-1001 first.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        Stub.fresh()
        if (System.getProperty("start.register") == "true") registerDevice()
        val app = RuntimeEnvironment.getApplication()
        val action = System.getProperty("start.action") ?: Intent.ACTION_MAIN
        val intent = Intent(action).setPackage(app.packageName)
        if (action == Intent.ACTION_MAIN) intent.addCategory(Intent.CATEGORY_LAUNCHER)
        // Items without "=" are dropped. The limit of 2 keeps any further "=" in the value, so
        // "a=b=c" gives key a and value "b=c". Only exactly true or false become booleans;
        // anything else stays a string.
        System.getProperty("start.extras")?.split(",")?.filter { it.contains("=") }?.forEach {
            val (key, value) = it.split("=", limit = 2)
            if (value == "true" || value == "false") intent.putExtra(key, value.toBoolean()) else intent.putExtra(key, value)
        }
        // A given start.component is taken relative to the app's package, so "ui.Main" becomes the
        // package name plus ".ui.Main". Otherwise the package manager picks the activity for the
        // intent, and with no answer the run fails.
        val name = System.getProperty("start.component")?.let { "${app.packageName}.$it" }
            ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
            ?: error("no activity answers $action")
        intent.setClassName(app, name)
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(name) as Class<Activity>, intent).setup().get()
        println("started ${app.javaClass.simpleName} and $name")

        // Each of up to 30 rounds moves the main looper's clock on by 100 ms, then sleeps 100 ms
        // of real time for work on other threads. The wait ends after about 3 seconds on each
        // clock, or as soon as the activity finishes.
        for (round in 1..30) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (activity.isFinishing) break
            Thread.sleep(100)
        }
        if (activity.isFinishing) {
            val result = shadowOf(activity)
            println("finished: result code ${result.resultCode}")
            result.resultIntent?.extras?.let { extras -> extras.keySet().sorted().forEach { println("  $it = ${extras.get(it)}") } }
        }
        val root = activity.window.decorView
        println("on the screen:")
        root.texts().filter { it.isNotBlank() }.forEach { println("  $it") }
        // NATIVE graphics mode lets draw paint real pixels into the bitmap; a zero width or height
        // makes createBitmap throw.
        val shot = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(shot))
        val file = File("target/screenshot.png")
        // PNG is lossless, so the quality of 100 has no effect.
        file.outputStream().use { shot.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screenshot: ${file.path}")
    }
}
