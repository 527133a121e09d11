/*
 * Opens each video tool from its tab of MainActivity, gives it a three-second ffmpeg test video,
 * runs it and checks the output with ffprobe or md5sum, run as host processes, so all three must
 * be on PATH. The helpers chain: open builds MainActivity, selects a tab, taps a button and builds
 * the activity it started; tool goes one step further through SelectVideoActivity; result fills
 * number fields, taps start and waits for the result text; saved requires a 已保存 result and returns
 * its last line as the output path.
 */
package com.wellenix.boysansk.main.home.clipvideo

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.MainActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testutil.waitFor
import java.io.File

/** Video tools, music list, MD5: each tool from its tab, on a video made by ffmpeg. */
@RunWith(RobolectricTestRunner::class)
class VideoToolsTest {
    private fun Activity.tap(id: Int) = apply { requireViewById<View>(id).performClick() }

    /**
     * Builds whichever activity this one started last, by the class name in its intent, so the
     * chain moves between screens without naming each class.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity.let {
        Robolectric.buildActivity(Class.forName(it.component!!.className).asSubclass(Activity::class.java), it).setup().get()
    }

    private fun open(tab: Int, button: Int) = Robolectric.buildActivity(MainActivity::class.java).setup().get().apply { select(tab) }.tap(button).next()

    private fun tool(tab: Int, button: Int) = (open(tab, button) as SelectVideoActivity).apply { open(video.path) }.next()

    /**
     * A result counts as finished once it holds a full-width colon followed by a newline; the wait
     * is 30 s rather than the default 10 s.
     */
    private fun Activity.done() = requireViewById<TextView>(R.id.v_result).let { v -> waitFor(30000) { "：\n" in v.text }; "${v.text}" }

    private fun Activity.result(vararg fields: Pair<Int, Int>): String {
        // Each pair is a view id and the number typed into it as text, e.g. R.id.v_w to 160 writes
        // "160".
        fields.forEach { (id, value) -> requireViewById<TextView>(id).text = "$value" }
        return tap(R.id.v_start).done()
    }

    private fun Activity.saved(vararg fields: Pair<Int, Int>) = result(*fields).let { assertTrue(it, it.startsWith("已保存")); it.lines().last() }

    /**
     * csv=p=0 drops the section name, so width and height print as "160,120"; -count_frames fills
     * nb_read_frames.
     */
    private fun probe(file: String, show: String) = exec("ffprobe", "-count_frames", "-show_entries", show, "-of", "csv=p=0", file)

    @Test
    fun crop() = assertEquals("160,120", probe(tool(1, R.id.v_crop).saved(R.id.v_w to 160, R.id.v_h to 120), "stream=width,height"))

    /**
     * An end of 1 must give a file shorter than 2 s, cut from the 3 s source.
     */
    @Test
    fun clip() = assertTrue(probe(tool(1, R.id.v_clip).saved(R.id.v_end to 1), "format=duration").toDouble() < 2)

    @Test
    fun clearWatermark() {
        val screen = tool(2, R.id.v_local_video_clear)
        // A 999-wide area is wider than the 320-pixel frame, so the tool must fail with "outside
        // of the frame" in its message.
        val failure = screen.result(R.id.v_w to 999, R.id.v_h to 30)
        assertTrue(failure, failure.startsWith("处理失败") && "outside of the frame" in failure)
        val entries = "stream=width,height,nb_read_frames"
        // A valid clear must keep the source's width, height and frame count.
        assertEquals(probe(video.path, entries), probe(screen.saved(R.id.v_w to 50), entries))
    }

    @Test
    fun extractMusic() {
        val out = tool(2, R.id.v_music_extract).saved()
        assertTrue(out.endsWith(".m4a"))
        assertEquals("audio", probe(out, "stream=codec_type"))
        val list = open(3, R.id.v_music_list).requireViewById<RecyclerView>(R.id.v_list)
        // The music list's first row must start with the extracted file's name.
        assertTrue((list.getChildAt(0) as TextView).text.startsWith(File(out).name))
    }

    @Test
    fun md5() {
        val screen = open(2, R.id.v_md5).tap(R.id.v_pick)
        shadowOf(screen).run {
            // Answers the picker the screen started with the video's file URI and RESULT_OK, as a
            // chooser would.
            receiveResult(nextStartedActivity.also { assertEquals("video/*", it.type) }, Activity.RESULT_OK, Intent().setData(Uri.fromFile(video)))
        }
        val text = screen.done()
        // md5sum prints the hash and then the path, so substringBefore(' ') keeps the hash; the
        // tool's output must differ from the source, yet both hashes appear in the result text.
        val (before, after) = listOf(video.path, text.lines().last()).map { exec("md5sum", it).substringBefore(' ') }
        assertNotEquals(before, after)
        assertTrue(text, before in text && after in text)
    }
}

/**
 * Returns the command's stdout, trimmed; stderr is not read and the exit code is not checked.
 */
private fun exec(vararg cmd: String) = ProcessBuilder(*cmd).start().inputStream.reader().readText().trim()

/** 3 s, 320x240, AAC sound. */
private val video by lazy {
    // Made once, on first use, and shared by every test in the run.
    File.createTempFile("video", ".mp4").also {
        it.deleteOnExit()
        // testsrc gives the picture and sine the tone; -t 3 cuts both to three seconds, and -y
        // overwrites the empty file createTempFile already made.
        exec("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc", "-f", "lavfi", "-i", "sine", "-t", "3", it.path)
    }
}
