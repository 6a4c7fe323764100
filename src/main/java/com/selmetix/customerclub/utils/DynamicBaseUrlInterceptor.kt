package com.selmetix.customerclub.utils

import com.selmetix.customerclub.data.socket.DataStoreManager
import com.selmetix.customerclub.helper.LazyLog
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

class DynamicBaseUrlInterceptor(val dataStoreManager: DataStoreManager) : Interceptor {
    private var baseUrl = "https://example.com/"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()


        runBlocking {
            // Read on every request, so a newly stored URL applies at once.
            baseUrl = dataStoreManager.readString(key = "baseUrl") ?: "https://1.1.1.1/"
            // Ensure the baseUrl ends with a slash
            if (!baseUrl.endsWith("/")) {
                baseUrl += "/" // Add a trailing slash
            }
        }
        // Create an HttpUrl from the baseUrl
        val newBaseUrl = baseUrl.toHttpUrlOrNull() ?: throw IllegalArgumentException("Invalid URL: $baseUrl")

        LazyLog.d("dev url", request.url.toString())
        // Address API requests keep their own host.
        if (request.url.toString().contains(Consts.addressApiUrl)) {
            return chain.proceed(request) // Proceed with the original request
        } else {
            // Update the request URL with the new base URL
            val url = request.url.newBuilder()
                .scheme(newBaseUrl.scheme)
                .host(newBaseUrl.host)
                .port(newBaseUrl.port)
                .build()

            // Create a new request with the updated URL
            val newRequest = request.newBuilder().url(url).build()

            return chain.proceed(newRequest)
        }
    }
}
