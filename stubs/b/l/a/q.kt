// Stand-in for the file downloader (b.l.a): q.d().c(url) gives a task that downloads with OkHttp.
package b.l.a

import android.os.Handler
import android.os.Looper
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

object q {
    fun d() = this
    fun c(url: String?) = a_2(url)
}

abstract class i_2 {
    abstract fun k(task: a_2?)
    abstract fun h(task: a_2?, soFarBytes: Int, totalBytes: Int)
    abstract fun b(task: a_2?)
    abstract fun d(task: a_2?, e: Throwable?)
    abstract fun g(task: a_2?, soFarBytes: Int, totalBytes: Int)
    abstract fun f(task: a_2?, soFarBytes: Int, totalBytes: Int)
}

class a_2(val url: String?) {
    private lateinit var path: String
    private lateinit var listener: i_2

    fun k(path: String) { this.path = path }
    fun M(l: i_2) { listener = l }

    fun start() = Thread {
        val main = Handler(Looper.getMainLooper())
        try {
            val resp = OkHttpClient().newCall(Request.Builder().url(url!!).build()).execute()
            check(resp.isSuccessful) { "HTTP ${resp.code()}" }
            resp.body()!!.use { body ->
                val total = body.contentLength().toInt()
                val input = body.byteStream()
                val buf = ByteArray(65536)
                var done = 0
                File(path).apply { parentFile?.mkdirs() }.outputStream().use { out ->
                    while (true) {
                        val n = input.read(buf)
                        if (n < 0) break
                        out.write(buf, 0, n)
                        done += n
                        done.let { so -> main.post { listener.h(this, so, total) } }
                    }
                }
            }
            main.post { listener.b(this) }
        } catch (e: Exception) {
            main.post { listener.d(this, e) }
        }
    }.start()
}
