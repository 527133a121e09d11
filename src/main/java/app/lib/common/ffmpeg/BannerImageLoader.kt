package app.lib.common.ffmpeg

import android.content.Context
import android.widget.ImageView
import app.util.ImageLoader
import com.youth.banner.loader.ImageLoader as BannerLoader

class BannerImageLoader : BannerLoader() {
    override fun displayImage(context: Context, path: Any?, imageView: ImageView) {
        ImageLoader.display(imageView, path)
    }
}
