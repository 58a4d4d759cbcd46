/*
 * Starts the example host under Robolectric, lets it settle, prints that it is running and writes a
 * PNG screenshot of its window. Arguments: the PNG's path, then an optional reward id to preselect.
 */
package com.vellazo.example

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

fun main(args: Array<String>) {
    System.setProperty(OUTPUT, args[0])
    args.getOrNull(1)?.takeIf { it.isNotBlank() }?.let { System.setProperty(REWARD_ID, it) }
    val result = JUnitCore.runClasses(ExampleRun::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    // Robolectric leaves non-daemon threads behind.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

private const val OUTPUT = "example.out"
private const val REWARD_ID = "example.rewardId"

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xhdpi")
class ExampleRun {
    @Test
    fun run() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), ExampleActivity::class.java)
        System.getProperty(REWARD_ID)?.let { intent.putExtra("reward_id", it) }
        val activity = Robolectric.buildActivity(ExampleActivity::class.java, intent).setup().get()
        // Two seconds of frames: the rewards load, the images decode and the list scrolls to the selection.
        repeat(120) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            Thread.sleep(2)
        }
        println("Example running: ${activity.javaClass.simpleName} shows the reward selection")
        val view = activity.window.decorView
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        val file = File(System.getProperty(OUTPUT)).absoluteFile
        file.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot written to $file")
    }
}
