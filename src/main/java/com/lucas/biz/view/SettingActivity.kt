package com.lucas.biz.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/** The settings screen the My tab opens. */
class SettingActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "设置"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp() = true.also { finish() }

    companion object {
        fun show(context: Context) = context.startActivity(Intent(context, SettingActivity::class.java))
    }
}
