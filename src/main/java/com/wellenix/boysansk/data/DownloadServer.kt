/*
 * Fetches any URL as an unbuffered, streamed body through a plain Call that the caller executes.
 */
package com.wellenix.boysansk.data

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

interface DownloadServer {

    @GET
    @Streaming
    fun downLoad(@Url url: String): Call<ResponseBody>
}
