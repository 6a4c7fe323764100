/*
 * Checks how DirectRepository turns a failing DirectApi call into ApiResponse.Error, using a fake
 * API whose every method throws one given exception. The helpers build a Retrofit HttpException
 * that carries a JSON error body with a chosen HTTP code, and run getToken or getTags against it
 * through runBlocking.
 */
package com.selmetix.customerclub.data

import com.selmetix.customerclub.data.model.AddMobileSaveModel
import com.selmetix.customerclub.data.model.CreateTransactionRequestModel
import com.selmetix.customerclub.data.model.GetTokenRequestModel
import com.selmetix.customerclub.data.model.RefreshTokenRequestModel
import com.selmetix.customerclub.data.model.UpdateTransactionRequestModel
import com.selmetix.customerclub.data.remote.ApiResponse
import com.selmetix.customerclub.data.remote.DirectApi
import java.net.UnknownHostException
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.HttpException
import retrofit2.Response

class DirectRepositoryTest {
    /** A server that fails every call the same way. */
    private class FailingApi(val failure: Exception) : DirectApi {
        /**
         * Each method's return type is inferred as Nothing, so no answer has to be built, and one
         * exception drives whichever call the repository makes.
         */
        override suspend fun getServerAddress(uuid: String) = throw failure
        override suspend fun getToken(data: GetTokenRequestModel) = throw failure
        override suspend fun refreshToken(data: RefreshTokenRequestModel) = throw failure
        override suspend fun addMobile(data: AddMobileSaveModel) = throw failure
        override suspend fun getTags() = throw failure
        override suspend fun createTransaction(data: CreateTransactionRequestModel) = throw failure
        override suspend fun updateTransaction(transactionId: String, data: UpdateTransactionRequestModel) =
            throw failure
    }

    /**
     * Response.error needs a code of 400 or more. The exception carries both the code and the
     * body, so the repository can read the code and parse the body.
     */
    private fun http(code: Int, body: String) =
        HttpException(Response.error<Any>(code, body.toResponseBody("application/json".toMediaType())))

    /**
     * A new repository for each call keeps the cases apart.
     */
    private fun token(failure: Exception) = runBlocking { DirectRepository(FailingApi(failure)).getToken("u", "p") }

    private fun tags(failure: Exception) = runBlocking { DirectRepository(FailingApi(failure)).getTags() }

    @Test
    fun mapsFailuresToErrorCodes() {
        // The body's status_code comes before the HTTP code, which stands in when the body has none.
        assertEquals(ApiResponse.Error(7, "busy"), token(http(500, """{"message":"busy","status_code":7}""")))
        assertEquals(ApiResponse.Error(500, "busy"), token(http(500, """{"message":"busy"}""")))
        // Where the code says so, HTTP 400 and 404 both come back as 404, whatever the body says.
        assertEquals(ApiResponse.Error(404, "bad"), tags(http(400, """{"message":"bad","status_code":7}""")))
        // Unlike 400, a 503 from getTags is not rewritten: the body's status_code 7 wins.
        assertEquals(ApiResponse.Error(7, "down"), tags(http(503, """{"message":"down","status_code":7}""")))
        // An unreadable error body, an unknown host, and anything else.
        assertEquals(ApiResponse.Error(-1, ""), token(http(500, "")))
        assertEquals(ApiResponse.Error(-2, ""), tags(UnknownHostException("club")))
        // Any other exception gives the same -1 as an unreadable body, with an empty message.
        assertEquals(ApiResponse.Error(-1, ""), token(IllegalStateException()))
    }
}
