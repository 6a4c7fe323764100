/*
 * Lets the request run first, then saves any Set-Cookie response headers under the cookie key
 * while blocking, and returns the response unchanged.
 */
package com.selmetix.customerclub.utils

import com.selmetix.customerclub.data.socket.DataStoreManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class GetCookiesInterceptor(private val dataStoreManager: DataStoreManager) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalResponse = chain.proceed(chain.request())

        if (!originalResponse.headers("Set-Cookie").isEmpty()) {
            runBlocking {
                // Every header is saved under the same key, one after another, in header order.
                for (header in originalResponse.headers("Set-Cookie")) {
                    dataStoreManager.saveString("cookie", header)
                }
            }
        }
        return originalResponse
    }
}
