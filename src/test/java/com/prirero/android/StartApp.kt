package com.prirero.android

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import eventserver.EventServer
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command (not a test: surefire leaves it out). With Robolectric as the host it
 * starts the event server stand-in, launches PrireRoActivity behind the start guard, prints what the
 * screen shows and saves it as target/start-screen.png. The landing screen's presenter stops at its
 * own guard (WelcomePresenter.start): the screen is shown as it stands there.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val server = EventServer.start().pointAppHere()
        try {
            val controller = Robolectric.buildActivity(PrireRoActivity::class.java)
            val activity = controller.get()
            try {
                controller.setup()
            } catch (guard: RuntimeException) {
                println("Stopped at a guard: ${guard.stackTrace.firstOrNull { it.className.startsWith("activation.") || it.className.startsWith("com.prirero.") }}")
            }
            val root = activity.window.decorView
            root.measure(
                View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY)
            )
            root.layout(0, 0, 1080, 1920)
            println("Screen of ${activity.javaClass.simpleName} (event server at ${server.url}):")
            print(root, "")
            val bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            val file = File("target/start-screen.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.absolutePath}")
        } finally {
            server.stop()
        }
    }

    private fun print(view: View, indent: String) {
        if (view.visibility != View.VISIBLE) return
        val id = if (view.id != View.NO_ID) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text")
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), "$indent  ")
    }
}
