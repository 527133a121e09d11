/*
 * Lists the files in the music folder, newest first, with their size, and hides the empty notice
 * when there are any. musicDir is also where extracted music is saved.
 */
package com.wellenix.boysansk.main.my.musiclist

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import app.my.musiclist.MusicListPresenter
import com.heid.frame.base.activity.BaseNetActivity
import com.heid.frame.base.fragment.BaseFragment
import com.wellenix.boysansk.R
import com.wellenix.boysansk.main.home.clipvideo.showItems
import kotlinx.android.synthetic.main.activity_music_list.*
import java.io.File

/** The audio files MusicExtractActivity saved, newest first. */
class MusicListActivity : BaseNetActivity<MusicListPresenter>() {

    override fun getLayoutID() = R.layout.activity_music_list

    override fun initView(savedInstanceState: Bundle?) = setToolbar("我的音乐")

    override fun initData() {
        // listFiles gives null if the folder can't be read; orEmpty turns that into no rows.
        val files = musicDir().listFiles().orEmpty().sortedByDescending { it.lastModified() }
        // Size is whole KB rounded down, so 1500 bytes shows as 1KB. Rows have no click action.
        v_list.showItems(files, { "${it.name}  ${it.length() / 1024}KB" })
        if (files.isNotEmpty()) v_empty.visibility = View.GONE
    }

    companion object {
        /** Where extracted music is saved. */
        fun musicDir() = File(Environment.getExternalStorageDirectory(), "VideoEditor/music").apply { mkdirs() }

        fun start(fragment: BaseFragment) = fragment.startActivity(Intent(fragment.requireContext(), MusicListActivity::class.java))
    }
}
