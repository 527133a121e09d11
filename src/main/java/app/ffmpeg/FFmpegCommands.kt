/*
 * Builds FFmpeg command strings for watermark removal, cropping, trimming and audio extraction,
 * and runs them through the FFmpeg wrapper, with newClipFilePath supplying output paths. Each
 * command method logs its string, splits it on single spaces and passes the array to the shared
 * FFmpeg instance, which reports to the listener. On an unsupported device nothing runs and the
 * listener gets no callback.
 */
package app.ffmpeg

import android.content.Context
import android.os.Environment
import android.util.Log
import nl.bravobit.ffmpeg.FFcommandExecuteResponseHandler
import nl.bravobit.ffmpeg.FFmpeg
import java.io.File
import java.util.UUID

object FFmpegCommands {
    /**
     * 去除水印
     */
    fun delogoWatermark(
        context: Context,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        filePath: String,
        savePath: String,
        listener: FFcommandExecuteResponseHandler
    ) {
        // Paths must hold no spaces, since the string is split on single spaces; show=0 leaves the
        // removed area unmarked.
        val cmd =
            "-i $filePath -strict -2 -vf delogo=x=$x:y=$y:w=$width:h=$height:show=0 $savePath"
        Log.d("FFmpegCmd", "cmd:$cmd")
        val instance = FFmpeg.getInstance(context)
        if (instance.isSupported) {
            instance.execute(cmd.split(" ").toTypedArray(), listener)
        }
    }

    /**
     * 去除水印并"重编码"
     */
    fun delogoAndReencode(
        context: Context,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        videoPath: String,
        savePath: String,
        listener: FFcommandExecuteResponseHandler
    ) {
        // A zero x or y is raised to 1, so x=0, y=40 gives delogo=x=1:y=40; video is re-encoded
        // with libx264 and audio copied.
        val cmd =
            "-y -i ${videoPath} -c:v libx264 -c:a copy -filter_complex delogo=x=${if (x == 0) 1 else x}:y=${if (y == 0) 1 else y}:w=${width}:h=${height} ${savePath}"
        Log.d("FFmpegCmd", "cmd:$cmd")
        val instance = FFmpeg.getInstance(context)
        if (instance.isSupported) {
            instance.execute(cmd.split(" ").toTypedArray(), listener)
        }
    }

    /**
     * 裁剪视频
     */
    fun cropVideo(
        context: Context,
        x: Int,
        y: Int,
        width: Int,
        height: Int,
        videoPath: String,
        savePath: String,
        listener: FFcommandExecuteResponseHandler
    ) {
        // crop takes width:height:x:y, and zero offsets become 1, so a 640x360 crop at (0,0) is
        // written crop=640:360:1:1.
        val cmd =
            "-y -i $videoPath -vf crop=${width}:${height}:${if (x == 0) 1 else x}:${if (y == 0) 1 else y} -acodec copy $savePath"
        Log.d("FFmpegCmd", "cmd:$cmd")
        val instance = FFmpeg.getInstance(context)
        if (instance.isSupported) {
            instance.execute(cmd.split(" ").toTypedArray(), listener)
        }
    }

    /**
     * 剪切视频
     */
    fun cutVideo(
        context: Context, videoPath: String, startMs: Long, endMs: Long,
        savePath: String, listener: FFcommandExecuteResponseHandler
    ) {
        // Integer division truncates to whole seconds: startMs=1500, endMs=4700 gives -ss 1 -t 3,
        // with both streams copied, not re-encoded.
        val cmd =
            "-y -ss ${startMs / 1000} -t ${(endMs - startMs) / 1000} -accurate_seek -i $videoPath -codec copy $savePath"
        Log.d("FFmpegCmd", "cmd:$cmd")
        val instance = FFmpeg.getInstance(context)
        if (instance.isSupported) {
            instance.execute(cmd.split(" ").toTypedArray(), listener)
        }
    }

    /**
     * 提取音频
     */
    fun extractAudio(
        context: Context, videoPath: String, savePath: String,
        listener: FFcommandExecuteResponseHandler
    ) {
        val cmd = "-i $videoPath -vn -y -acodec copy $savePath"
        Log.d("FFmpegCmd", "cmd:$cmd")
        val instance = FFmpeg.getInstance(context)
        if (instance.isSupported) {
            instance.execute(cmd.split(" ").toTypedArray(), listener)
        }
    }

    /**
     * 生成剪辑输出文件路径
     */
    fun newClipFilePath(): String {
        // Paths look like <external root>/VideoEditor/clip<uuid>.mp4; the folder is made on first
        // use and the random UUID keeps names distinct.
        val sdCardDir: File = Environment.getExternalStorageDirectory()
        val saveDir = sdCardDir.path + "/" + "VideoEditor" + "/"

        val dir = File(saveDir)
        if (!dir.exists()) {
            dir.mkdirs()
        }

        return saveDir + "clip" + UUID.randomUUID().toString() + ".mp4"
    }
}
