/*
 * Runs the launch path: AdvertisingActivity shows a splash ad from the stubbed ad SDK, finishes
 * and starts MainActivity, which is then built from that same intent. The main screen is checked
 * for the link field and the parse button, its visible texts are printed, and its decor view is
 * drawn to target/main-screen.png. NATIVE graphics mode makes Canvas drawing produce real pixels.
 */
package com.wellenix.boysansk

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.wellenix.boysansk.main.MainActivity
import com.wellenix.boysansk.main.home.advertising.AdvertisingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import server.StubServer
import testutil.waitFor
import java.io.File
import java.time.Duration

/** Start: splash ad, then the main screen; the README's start prints it and draws it to a PNG. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    @Before fun start() { StubServer.start(8089) }
    @After fun stop() { StubServer.stop() }

    @Test
    fun launcherReachesMainScreen() {
        val splash = Robolectric.buildActivity(AdvertisingActivity::class.java).setup().get()
        waitFor { splash.findViewById<ViewGroup>(R.id.v_splash)!!.childCount > 0 }
        // The stub splash ad reports time over 1000 ms after it shows, so idling five seconds of
        // looper time lets that callback, and whatever the splash posts after it, run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(splash.isFinishing)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component?.className)

        // Building from next gives MainActivity the same intent and extras the splash sent.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        val decor = main.window.decorView
        assertTrue(decor.findViewById<View>(R.id.v_link)!!.isShown)
        assertTrue(decor.findViewById<View>(R.id.v_start_parse)!!.isShown)

        println("Main screen shows:")
        printTexts(decor)
        // decor only has a size because setup() ran layout; a zero width or height would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Drawn to target/main-screen.png")
    }

    /**
     * Walks the tree depth first and skips a hidden view together with its whole subtree; a
     * TextView with empty text prints its hint, or nothing if it has none.
     */
    private fun printTexts(view: View) {
        if (!view.isShown) return
        if (view is TextView) println("  ${view.javaClass.simpleName}: ${view.text.ifEmpty { view.hint ?: "" }}")
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
