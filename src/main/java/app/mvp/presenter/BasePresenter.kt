package app.mvp.presenter

import android.app.Activity
import androidx.fragment.app.Fragment
import app.mvp.view.MvpView
import com.heid.frame.data.api.BaseModel

open class BasePresenter<out V : MvpView>(val view: V) {

    fun request(block: BaseModel.Request.() -> Unit) = BaseModel(view).request(block)

    /** Closes the screen the view stands on. */
    fun finish() {
        val v: Any = view
        (v as? Activity ?: (v as? Fragment)?.activity)?.finish()
    }
}
