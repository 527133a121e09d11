package app.util

import android.widget.ImageView
import com.bumptech.glide.Glide

object ImageLoader {
    fun display(view: ImageView, url: Any?) {
        Glide.with(view).load(url).into(view)
    }
}
