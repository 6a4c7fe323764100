package com.selmetix.customerclub.utils

import android.util.Log
import com.selmetix.customerclub.data.model.RefreshTokenRequestModel
import com.selmetix.customerclub.data.remote.DirectApi
import com.selmetix.customerclub.data.remote.dto.toModel
import com.selmetix.customerclub.data.socket.DataStoreManager
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * On a 401, fetches new tokens and retries the request once with the new access token. Any other
 * status is returned unchanged.
 */
class UnauthorizedInterceptor (val dataStoreManager: DataStoreManager): Interceptor{


    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val response = chain.proceed(request)

        return if(response.code == 401){
            Log.d("authlog","------- unauthorized ------ ")

            // One refresh at a time, so that concurrent 401s don't spend the same refresh token.
            synchronized(this) { runBlocking {
                // Another call refreshed while this one waited: retry with the token it stored.
                val storedToken = dataStoreManager.readString("token") ?: ""
                if (storedToken != "" && request.header("Authorization") != "Bearer $storedToken") {
                    response.close()
                    return@runBlocking chain.proceed(
                        request.newBuilder().header("Authorization", "Bearer $storedToken").build()
                    )
                }
                val baseUrl = dataStoreManager.readString("baseUrl")  ?: "https://1.1.1.1/"

                // The refresh call uses its own client with no interceptors, so a 401 from the
                // refresh endpoint cannot trigger another refresh.
                val okhttpClient = OkHttpClient.Builder()
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .build()

                val directApi = Retrofit.Builder().baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okhttpClient)
                    .build()
                    .create(DirectApi::class.java)

                val refToken = dataStoreManager.readString("refresh") ?: ""
                // The stored access token stays empty if the refresh fails.
                dataStoreManager.saveString( "token","")
                val refreshRequest = RefreshTokenRequestModel(refToken)

                try {
                    val networkTokens = directApi.refreshToken(refreshRequest)
                    val tokens = networkTokens.toModel()
                    val newAccessToken = tokens.access
                    val newRefreshToken = tokens.refresh

                    dataStoreManager.saveString("token", newAccessToken)
                    dataStoreManager.saveString("refresh", newRefreshToken)

                    // Rebuild the request with the new token
                    val newRequest = request.newBuilder()
                        .header("version", "3.6.0")
                        .header("Authorization", "Bearer $newAccessToken")
                        .build()

                    // The retry goes through chain.proceed, so this interceptor does not see its
                    // response. A second 401 is returned as is. OkHttp makes no new request while
                    // the first response is open, so it is closed first.
                    response.close()
                    return@runBlocking chain.proceed(newRequest)  // Retry with the new token
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("token","refreshing token failed")
                }

                // Reached only when the refresh throws. The caller then gets the original 401.
                return@runBlocking response
            } }

        } else{
            response
        }
    }
}
