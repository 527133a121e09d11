package app.utils

import android.content.Context
import com.wellenix.boysansk.App

class SpUtil private constructor() {
    private val sp get() = App.instance.getSharedPreferences("app", Context.MODE_PRIVATE)

    fun getString(key: String): String? = sp.getString(key, null)
    fun getInt(key: String, def: Int) = sp.getInt(key, def)
    fun getLong(key: String, def: Long) = sp.getLong(key, def)
    fun getBoolean(key: String, def: Boolean) = sp.getBoolean(key, def)
    fun putString(key: String, value: String?) = sp.edit().putString(key, value).apply()
    fun putInt(key: String, value: Int) = sp.edit().putInt(key, value).apply()
    fun putLong(key: String, value: Long) = sp.edit().putLong(key, value).apply()
    fun putBoolean(key: String, value: Boolean) = sp.edit().putBoolean(key, value).apply()

    companion object {
        private val instance by lazy { SpUtil() }
        fun get() = instance
    }
}
