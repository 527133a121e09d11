/*
 * Builds a 100x80 gradient picture with a red square at x and y 30..49, saves it as p.png and
 * hands it to HomeFragment as the photo picker or cropper would. clearMarkedArea marks a square
 * around the red on PicClearActivity, then checks that pixels outside the mark are unchanged and
 * the red ones are not red any more; cropThenSave runs the file through UCropActivity and then
 * SavePicActivity. The fields are set up per test, so each test gets a fresh MainActivity and
 * file.
 */
package com.wellenix.boysansk.main.home.picclear

import android.app.Activity
import android.graphics.*
import android.net.Uri
import android.view.MotionEvent.*
import android.view.View
import android.widget.*
import com.wellenix.boysansk.*
import com.wellenix.boysansk.main.MainActivity
import com.wellenix.boysansk.main.home.HomeFragment
import com.wellenix.boysansk.main.home.parse.savepic.SavePicActivity
import com.yalantis.ucrop.UCropActivity
import org.devio.takephoto.model.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import testutil.waitFor
import java.io.File

/** Picture clearing from Home: a red mark (30..49) on a gradient, cleared in a marked area; crop then save. */
@RunWith(RobolectricTestRunner::class)
class PicClearTest {
    private val pic = Bitmap.createBitmap(100, 80, Bitmap.Config.ARGB_8888).apply {
        // Each colour comes from its position, e.g. (10, 20) is rgb(10, 20, 9), so any moved or
        // altered pixel fails the comparison.
        for (x in 0 until 100) for (y in 0 until 80) setPixel(x, y, if (x in 30..49 && y in 30..49) Color.RED else Color.rgb(x, y, 9))
    }
    private val file = File(App.instance.cacheDir, "p.png").apply { outputStream().use { pic.compress(Bitmap.CompressFormat.PNG, 100, it) } }
    private val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val home = main.supportFragmentManager.fragments[0] as HomeFragment

    private fun <T : View> Activity.v(id: Int) = findViewById<T>(id)!!

    /** Opens the screen Home started, lets [mark] act, presses [button] and reads the saved picture. */
    private fun <A : Activity> save(screen: Class<A>, button: Int, mark: A.() -> Unit = {}): Bitmap {
        val a = Robolectric.buildActivity(screen, shadowOf(main).nextStartedActivity).setup().get().apply(mark)
        a.v<View>(button).performClick()
        val saved = a.v<TextView>(R.id.v_saved)
        waitFor { saved.text.startsWith("已保存到 ") }
        // The label holds "已保存到 " and then the path; the file is decoded back into a Bitmap.
        return File("${saved.text}".removePrefix("已保存到 ")).inputStream().use(BitmapFactory::decodeStream)
    }

    @Test fun clearMarkedArea() {
        home.takeSuccess(TResult(TImage(file.path)))
        val out = save(PicClearActivity::class.java, R.id.v_clear) {
            // Maps the 25..55 picture rectangle into view coordinates through the ImageView's
            // matrix, so the touches land on those picture pixels whatever the scaling.
            val r = RectF(25f, 25f, 55f, 55f).also { v<ImageView>(R.id.v_pic).imageMatrix.mapRect(it) }
            v<View>(R.id.v_area).run {
                // A down at one corner and an up at the opposite corner span the marked area.
                dispatchTouchEvent(obtain(0, 0, ACTION_DOWN, r.left, r.top, 0))
                dispatchTouchEvent(obtain(0, 0, ACTION_UP, r.right, r.bottom, 0))
            }
        }
        for (x in 0 until 100) for (y in 0 until 80)
            // Outside 24..55, one pixel of slack around the 25..55 mark, every pixel must be
            // unchanged; inside, only the red square is checked, and none of it may stay red.
            if (x !in 24..55 || y !in 24..55) assertEquals("$x,$y", pic.getPixel(x, y), out.getPixel(x, y))
            else if (x in 30..49 && y in 30..49) assertNotEquals("$x,$y", Color.RED, out.getPixel(x, y))
    }

    @Test fun cropThenSave() = shadowOf(main).run {
        home.startCrop(Uri.fromFile(file))
        val crop = nextStartedActivityForResult.intent
        // Runs UCrop for real and hands its result code and intent back to MainActivity, as the
        // system would.
        val ucrop = shadowOf(Robolectric.buildActivity(UCropActivity::class.java, crop).setup().get())
        receiveResult(crop, ucrop.resultCode, ucrop.resultIntent)
        // The saved picture must come out 80 wide, down from the source's 100.
        assertEquals(80, save(SavePicActivity::class.java, R.id.v_save).width)
    }
}
