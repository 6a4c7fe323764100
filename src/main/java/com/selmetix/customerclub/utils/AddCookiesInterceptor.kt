package com.selmetix.customerclub.utils

import com.selmetix.customerclub.data.socket.DataStoreManager
import java.io.IOException
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the cookie last stored under "cookie". intercept is synchronous, so the DataStore read
 * blocks this OkHttp thread.
 */
class AddCookiesInterceptor(private val dataStoreManager: DataStoreManager) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()

        // Use runBlocking to obtain the value synchronously
        var cookie = runBlocking {
            dataStoreManager.readString("cookie")
        }

        if (cookie != null && cookie != "") {
            // check if the cookie is not null or empty
            builder.addHeader("Cookie", cookie)
        }

        return chain.proceed(builder.build())
    }
}
