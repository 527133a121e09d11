package com.heid.frame.base.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import org.devio.takephoto.app.TakePhoto
import org.devio.takephoto.model.TResult
import org.greenrobot.eventbus.EventBus

/** Inflates getLayoutID, then runs initView and initData once the view exists. */
abstract class BaseFragment : Fragment() {

    abstract fun getLayoutID(): Int
    abstract fun initView(savedInstanceState: Bundle?)
    abstract fun initData()

    open fun isEventBusEnabled() = false

    val hostActivity get() = requireActivity() as AppCompatActivity

    private val picker by lazy { TakePhoto(this) { takeSuccess(it) } }

    /** The picture picker; its result comes back through takeSuccess. */
    fun getTakePhoto() = picker

    open fun takeSuccess(result: TResult) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(getLayoutID(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isEventBusEnabled()) EventBus.getDefault().register(this)
        initView(savedInstanceState)
        initData()
    }

    override fun onDestroyView() {
        if (isEventBusEnabled()) EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        picker.onActivityResult(requestCode, resultCode, data)
    }

    fun setClickListeners(views: Array<out View>, listener: View.OnClickListener) = views.forEach { it.setOnClickListener(listener) }

    fun show(view: View) = view.showView()
    fun View.showView() { visibility = View.VISIBLE }
    fun View.hideView() { visibility = View.GONE }

    fun showToast(msg: String?) = Toast.makeText(requireContext(), msg, Toast.LENGTH_SHORT).show()
}
