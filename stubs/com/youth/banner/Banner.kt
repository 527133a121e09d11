// Stand-in for the banner view (com.youth.banner): shows one image at a time, switching every 3 s when auto-playing.
package com.youth.banner

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.youth.banner.listener.OnBannerListener
import com.youth.banner.loader.ImageLoader

enum class Transformer { ZoomOutSlide }

class Banner(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var images = emptyList<Any?>()
    private lateinit var loader: ImageLoader
    private var listener: OnBannerListener? = null
    private var autoPlay = false
    val imageViews = ArrayList<ImageView>()
    private var current = 0
    private val next = Runnable { show(current + 1) }

    /**
     * These setters return Unit, unlike the library's Banner, whose setters return the Banner for
     * chaining.
     */
    fun isAutoPlay(b: Boolean) { autoPlay = b }
    fun setImages(list: List<*>) { images = list }
    fun setImageLoader(l: ImageLoader) { loader = l }
    /**
     * Ignored in this stub: images switch with no page animation.
     */
    fun setBannerAnimation(t: Transformer) {}
    fun setOnBannerListener(l: OnBannerListener) { listener = l }

    fun start() {
        removeAllViews()
        imageViews.clear()
        images.forEachIndexed { i, path ->
            val view = ImageView(context)
            loader.displayImage(context, path, view)
            view.setOnClickListener { listener?.OnBannerClick(i) }
            imageViews += view
            addView(view, -1, -1)
        }
        show(0)
    }

    private fun show(index: Int) {
        removeCallbacks(next)
        if (imageViews.isEmpty()) return
        current = index % imageViews.size
        imageViews.forEachIndexed { i, v -> v.visibility = if (i == current) VISIBLE else GONE }
        if (autoPlay && imageViews.size > 1) postDelayed(next, 3000)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(next)
        super.onDetachedFromWindow()
    }
}
