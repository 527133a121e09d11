// Stand-in for the banner's image loader (com.youth.banner.loader): fills each image view.
package com.youth.banner.loader

import android.content.Context
import android.widget.ImageView

abstract class ImageLoader {
    abstract fun displayImage(context: Context, path: Any?, imageView: ImageView)
}
