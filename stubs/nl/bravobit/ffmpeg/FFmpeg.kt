// Stand-in for the FFmpeg wrapper (nl.bravobit.ffmpeg): runs the system ffmpeg binary and reports on the main Looper.
package nl.bravobit.ffmpeg

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File

interface FFcommandExecuteResponseHandler {
    fun onSuccess(message: String?)
    fun onFailure(message: String?)
}

object FFmpeg {
    private val binary = File("/usr/bin/ffmpeg")

    val isSupported get() = binary.canExecute()

    fun getInstance(context: Context) = this

    /**
     * Returns no task that can be killed, and the handler gets no start, progress or finish calls
     * as it does in the library.
     */
    fun execute(cmd: Array<String>, handler: FFcommandExecuteResponseHandler) = Thread {
        val (ok, output) = try {
            val process = ProcessBuilder(listOf(binary.path) + cmd).redirectErrorStream(true).start()
            process.outputStream.close()
            val text = process.inputStream.bufferedReader().readText()
            (process.waitFor() == 0) to text
        } catch (e: Exception) {
            false to "$e\n"
        }
        Handler(Looper.getMainLooper()).post { if (ok) handler.onSuccess(output) else handler.onFailure(output) }
    }.start()
}
