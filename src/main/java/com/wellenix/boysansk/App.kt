package com.wellenix.boysansk

import android.app.Application
import androidx.room.Room
import app.UserInfo
import app.ads.AdHelper
import app.intercept.ResponseCodeInterceptor
import com.heid.frame.data.api.BaseModel
import com.liulishuo.filedownloader.FileDownloader
import com.wellenix.boysansk.dagger.init.NetStatusResponse
import com.wellenix.boysansk.data.ApiServer
import com.wellenix.boysansk.data.db.AppDatabase
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class App : Application() {

    lateinit var userInfo: UserInfo
    lateinit var apiServer: ApiServer
    val db by lazy { Room.databaseBuilder(this, AppDatabase::class.java, "app.db").allowMainThreadQueries().build() }

    override fun onCreate() {
        super.onCreate()
        instance = this
        FileDownloader.setup(this)
        userInfo = UserInfo()
        apiServer = Retrofit.Builder()
            .baseUrl(getString(R.string.base_url))
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
            .create(ApiServer::class.java)
        BaseModel.intercepts.add(ResponseCodeInterceptor())
        BaseModel.errorHandler = NetStatusResponse()
        AdHelper.initTTSdk(this, getString(R.string.tt_app_id))
    }

    companion object {
        lateinit var instance: App
    }
}
