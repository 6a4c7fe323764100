/*
 * Tags each outgoing request with a fixed version header and, when a token is stored, a Bearer
 * Authorization header, blocking the OkHttp thread on the DataStoreManager read.
 */
package com.selmetix.customerclub.utils

import com.selmetix.customerclub.data.socket.DataStoreManager
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.Response

class AuthInterceptor(val dataStoreManager : DataStoreManager) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var token: String?
        val builder = chain.request().newBuilder()

        runBlocking {
            builder.addHeader("version", "3.6.0")
            token = dataStoreManager.readString("token")
            // A missing or empty token sends the request without an Authorization header.
            if (token != null && token != ""){
                builder.addHeader("Authorization" , "Bearer $token")
            }
        }
        return chain.proceed(builder.build())
    }

}
