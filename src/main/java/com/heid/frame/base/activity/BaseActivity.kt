package com.heid.frame.base.activity

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.wellenix.boysansk.R
import org.greenrobot.eventbus.EventBus

/** Inflates getLayoutID, then runs initView and initData; registers on the event bus when asked. */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutID(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    open fun registerBus() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutID())
        if (registerBus()) EventBus.getDefault().register(this)
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroy() {
        if (registerBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun setToolbar(title: String, showBack: Boolean = true, color: Int = R.color.colorPrimary) {
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(showBack)
            setBackgroundDrawable(ColorDrawable(resources.getColor(color)))
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) finish()
        return super.onOptionsItemSelected(item)
    }

    fun setClickListeners(views: Array<out View>, listener: View.OnClickListener) = views.forEach { it.setOnClickListener(listener) }

    fun showToast(msg: String?) = Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
