package com.wellenix.boysansk.main.home.parse.savepic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.util.ImageLoader
import app.utils.MessageToaster
import com.heid.frame.base.activity.BaseActivity
import com.wellenix.boysansk.App
import com.wellenix.boysansk.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.activity_save_pic.*
import java.io.File

/** Shows the first given picture (file path or URL) and saves them all to the pictures folder. */
class SavePicActivity : BaseActivity() {

    private val paths by lazy { intent.getStringArrayListExtra("paths")!! }

    override fun getLayoutID() = R.layout.activity_save_pic

    override fun initView(savedInstanceState: Bundle?) {
        setToolbar("保存图片")
        v_save.setOnClickListener {
            saveInBackground(v_saved, {
                paths.joinToString("\n") { copy(it, File(picturesDir(), "${System.currentTimeMillis()}_${Uri.parse(it).lastPathSegment}")).path }
            })
        }
    }

    override fun initData() {
        ImageLoader.display(v_pic, paths.firstOrNull())
    }

    companion object {
        fun picturesDir(): File = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).apply { mkdirs() }

        /** Writes src (a file path or a URL) to file; blocks, so call it off the main thread. */
        fun copy(src: String, file: File): File = if (!src.startsWith("http")) File(src).copyTo(file)
        // read in map: blockingFirst cancels the call once it has the body
        else App.instance.apiServer.downloadFile(src).map { body ->
            file.apply { parentFile!!.mkdirs(); body.byteStream().use { i -> outputStream().use { i.copyTo(it) } } }
        }.blockingFirst()

        /** Runs save off the main thread, then shows in saved where it saved and runs done. */
        fun saveInBackground(saved: TextView, save: () -> Any, done: () -> Unit = {}) {
            Single.fromCallable(save).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe({ saved.text = "已保存到 $it"; done() }, { MessageToaster.show("保存失败：${it.message}") })
        }

        fun start(fragment: Fragment, path: String?) = start(fragment.requireContext(), listOfNotNull(path))

        fun start(context: Context, paths: List<String>) =
            context.startActivity(Intent(context, SavePicActivity::class.java).putStringArrayListExtra("paths", ArrayList(paths)))
    }
}
