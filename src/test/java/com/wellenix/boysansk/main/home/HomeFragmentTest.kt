/*
 * Covers the home tab's app update, share, paste and content page against StubServer. The update
 * test edits the server's in-memory data so the backend offers version 2 with a package URL, then
 * accepts the ConfirmDialog MainActivity shows; @After reloads data.json so that edit cannot leak
 * into later tests. The second test walks clipboard paste, the share chooser and the
 * RichWebActivity page, comparing that page with entry 4 of the stub's contents.
 */
package com.wellenix.boysansk.main.home

import android.Manifest.permission.*
import android.content.*
import android.view.View
import android.widget.*
import app.dialog.widget.ConfirmDialog
import com.liulishuo.filedownloader.services.FileDownloadService.SeparateProcessService
import com.wellenix.boysansk.*
import com.wellenix.boysansk.main.*
import com.wellenix.boysansk.main.home.web.RichWebActivity
import com.wellenix.boysansk.window.ProgressDialog
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog.getLatestDialog
import org.robolectric.shadows.ShadowToast
import server.StubServer
import testutil.waitFor
import java.io.File

/** Home tab: app update, share, paste, a content page. */
@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    @Before fun start() = StubServer.start(8089)
    @After fun stop() = StubServer.run { stop(); load("stubs/server/data.json") }

    private fun acceptNewerVersion(file: String) {
        // versionNo 2 is taken as newer than the installed app, which is what makes MainActivity
        // open the ConfirmDialog awaited below.
        StubServer.data["appMsg"].asJsonObject.apply { addProperty("versionNo", 2); addProperty("packageUrl", "{base}/files/$file") }
        Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor { getLatestDialog() is ConfirmDialog }
        getLatestDialog().findViewById<View>(R.id.v_ok)!!.performClick()
    }

    @Test
    fun updateErrorThenInstall() {
        val app = shadowOf(App.instance)
        app.grantPermissions(READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE)
        // Binds FileDownloader's service, as Android would.
        val service = Robolectric.setupService(SeparateProcessService::class.java).onBind(Intent())
        // Routes bindService for that component to the binder obtained just above, so
        // FileDownloader talks to a real service instance.
        app.setComponentNameAndServiceForBindService(ComponentName(App.instance, SeparateProcessService::class.java), service)
        // missing.apk is not in filesDir, so the download fails: the error toast shows and no
        // installer activity may be started.
        acceptNewerVersion("missing.apk")
        waitFor { ShadowToast.getTextOfLatestToast() == "下载出错！" }
        assertNull(app.nextStartedActivity)

        // A repeating byte pattern (0, 1, ... 127, -128, ...), since toByte wraps at 128, so a
        // truncated or shifted copy fails the byte comparison below.
        val served = File(StubServer.filesDir.apply { mkdirs() }, "update-test.apk").apply { writeBytes(ByteArray(300_000) { it.toByte() }) }
        acceptNewerVersion(served.name)
        // Read right after OK: the progress dialog must be the latest dialog, and it must be
        // closed by the time the install intent appears.
        val progress = getLatestDialog() as ProgressDialog
        waitFor { app.peekNextStartedActivity() != null }
        assertFalse(progress.isShowing)
        app.nextStartedActivity.apply {
            assertEquals(Intent.ACTION_VIEW, action)
            assertEquals("application/vnd.android.package-archive", type)
            // data is a file URI of the downloaded APK, whose bytes must equal the served file.
            assertArrayEquals(served.readBytes(), File(data!!.path!!).readBytes())
        }
    }

    @Test
    fun pasteShareAndCheatsPage() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The empty string comes first: with nothing on the clipboard, paste must leave the field
        // empty; then a URL placed on the clipboard must be copied in verbatim.
        for (url in listOf("", "https://v.example/s/abc")) {
            if (url != "") main.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("", url))
            main.findViewById<View>(R.id.v_paste)!!.performClick()
            assertEquals(url, main.findViewById<EditText>(R.id.v_link)!!.text.toString())
        }

        main.findViewById<View>(R.id.v_share)!!.performClick()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue("pkgname=com.wellenix.boysansk" in send.getStringExtra(Intent.EXTRA_TEXT)!!)

        main.findViewById<View>(R.id.v_cheats)!!.performClick()
        // Built from the intent the cheats button started, so it loads the page that button chose.
        val rich = Robolectric.buildActivity(RichWebActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val content = rich.findViewById<TextView>(R.id.v_content)!!
        val page = StubServer.data["contents"].asJsonObject["4"].asJsonObject
        waitFor { content.text.isNotEmpty() }
        // The regex strips tags from the stored HTML, e.g. "<p>Hi</p>" becomes "Hi", and the
        // result must match the shown text; the title goes to the action bar.
        assertEquals(page["content"].asString.replace(Regex("<[^>]+>"), ""), content.text.toString().trim())
        assertEquals(page["title"].asString, rich.supportActionBar!!.title.toString())
    }
}
