/*
 * Lets the user drag a rectangle over a picture and fills it, row by row, with a fade from the
 * pixel just left of it to the pixel at its right edge. AreaView keeps the drag in view
 * coordinates. clear maps it into bitmap pixels with the inverse image matrix and clips it to the
 * bitmap. It then edits a mutable copy off the main thread, saves it as PNG and shows it.
 */
package com.wellenix.boysansk.main.home.picclear

import android.content.Context
import android.content.Intent
import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.heid.frame.base.activity.BaseActivity
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.home.parse.savepic.SavePicActivity
import kotlinx.android.synthetic.main.activity_pic_clear.*
import java.io.File

/** Clears the area dragged over a picture (each row blends the pixels left and right of it) and saves it. */
class PicClearActivity : BaseActivity() {

    override fun getLayoutID() = R.layout.activity_pic_clear

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar("图片去水印")
        v_clear.setOnClickListener { clear() }
    }

    override fun initData() {
        v_pic.setImageBitmap(intent.getStringExtra("path")?.let { File(it).inputStream().use(BitmapFactory::decodeStream) }
            ?: return showToast("无法打开图片"))
    }

    private fun clear() {
        val out = (v_pic.drawable as? BitmapDrawable ?: return).bitmap.copy(Bitmap.Config.ARGB_8888, true)
        // the marked area in picture pixels
        val r = RectF(v_area.area).also { Matrix().apply { v_pic.imageMatrix.invert(this) }.mapRect(it) }
        val area = Rect().also { r.round(it) }
        // intersect clips area to the bitmap and returns false when nothing overlaps, for example
        // the empty area before any drag.
        if (!area.intersect(0, 0, out.width, out.height)) return showToast("请在图片上框选要清除的区域")
        SavePicActivity.saveInBackground(v_saved, {
            val x0 = (area.left - 1).coerceAtLeast(0)
            val x1 = area.right.coerceAtMost(out.width - 1)
            for (y in area.top until area.bottom) {
                val a = out.getPixel(x0, y)
                val b = out.getPixel(x1, y)
                // Example: area 10..20 gives x0 = 9 and x1 = 20, so x 10..19 get weights 1/11 to
                // 10/11 from a toward b.
                for (x in x0 + 1 until x1) out.setPixel(x, y, ColorUtils.blendARGB(a, b, (x - x0) / (x1 - x0).toFloat()))
            }
            File(SavePicActivity.picturesDir(), "clear_${System.currentTimeMillis()}.png")
                .apply { outputStream().use { out.compress(Bitmap.CompressFormat.PNG, 100, it) } }
        }) { v_pic.setImageBitmap(out) }
    }

    companion object {
        fun start(fragment: Fragment, path: String?) =
            fragment.startActivity(Intent(fragment.context, PicClearActivity::class.java).putExtra("path", path))
    }
}

/** Lies over the picture and keeps the rectangle the user drags. */
class AreaView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    private val paint = Paint().apply { style = Paint.Style.STROKE; strokeWidth = 4f; color = Color.RED }
    private var x0 = 0f
    private var y0 = 0f

    val area = RectF()

    override fun onTouchEvent(e: MotionEvent): Boolean {
        if (e.action == MotionEvent.ACTION_DOWN) { x0 = e.x; y0 = e.y }
        // Each event spans from the touch-down point to the finger. sort keeps left <= right and
        // top <= bottom when dragging up or left.
        area.set(x0, y0, e.x, e.y)
        area.sort()
        invalidate()
        return true
    }

    override fun onDraw(canvas: Canvas) = canvas.drawRect(area, paint)
}
