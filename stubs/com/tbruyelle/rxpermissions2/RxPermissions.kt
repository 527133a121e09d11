// Stand-in for RxPermissions: request(permissions) emits whether all are granted.
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/**
 * This stub asks through the activity's result registry, unlike RxPermissions, which adds a
 * headless fragment, so a Fragment argument only supplies its activity.
 */
class RxPermissions(private val activity: FragmentActivity) {
    constructor(fragment: Fragment) : this(fragment.requireActivity())

    fun request(vararg permissions: String): Observable<Boolean> =
        if (permissions.all { ContextCompat.checkSelfPermission(activity, it) == PackageManager.PERMISSION_GRANTED }) Observable.just(true)
        else Observable.create { emitter ->
            lateinit var launcher: ActivityResultLauncher<Array<String>>
            launcher = activity.activityResultRegistry.register("RxPermissions", ActivityResultContracts.RequestMultiplePermissions()) { map ->
                launcher.unregister()
                emitter.onNext(map.isNotEmpty() && map.values.all { it })
                emitter.onComplete()
            }
            launcher.launch(arrayOf(*permissions))
        }
}
