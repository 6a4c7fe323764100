package com.selmetix.customerclub.data.remote

import com.selmetix.customerclub.data.model.AddMobileSaveModel
import com.selmetix.customerclub.data.model.CreateTransactionRequestModel
import com.selmetix.customerclub.data.model.GetTokenRequestModel
import com.selmetix.customerclub.data.model.RefreshTokenRequestModel
import com.selmetix.customerclub.data.model.UpdateTransactionRequestModel
import com.selmetix.customerclub.data.remote.dto.AddMobileDto
import com.selmetix.customerclub.data.remote.dto.CreateTransactionDto
import com.selmetix.customerclub.data.remote.dto.GetTokenDto
import com.selmetix.customerclub.data.remote.dto.RefreshTokenDto
import com.selmetix.customerclub.data.remote.dto.ServerAddressDto
import com.selmetix.customerclub.data.remote.dto.TagsDto
import com.selmetix.customerclub.data.remote.dto.UpdateTransactionDto
import com.selmetix.customerclub.utils.Consts
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Since these functions return the body type directly, Retrofit throws HttpException on any
 * non-2xx response instead of returning it. Paths starting with "/" resolve from the base URL's
 * host root, dropping any path segment in the base URL.
 */
interface DirectApi {
    /**
     * An absolute URL overrides the Retrofit base URL, so this lookup always goes to this fixed
     * host, whatever server is configured; DynamicBaseUrlInterceptor leaves this URL alone.
     */
    @GET(Consts.addressApiUrl)
    suspend fun getServerAddress(
        @Query("uuid") uuid: String,
    ): ServerAddressDto

    // region Auth Requests

    @POST("/api/v1/token/")
    suspend fun getToken(
        @Body data: GetTokenRequestModel,
    ): GetTokenDto

    @POST("/api/v1/token/refresh/")
    suspend fun refreshToken(
        @Body data: RefreshTokenRequestModel,
    ): RefreshTokenDto

    // endregion Auth Requests

    // region Customers Requests

    @POST("/api/v1/customers/add_mobile/")
    suspend fun addMobile(
        @Body data: AddMobileSaveModel
    ): AddMobileDto

    // endregion Customers Requests

    // region Tags Requests

    @GET("/api/v1/tags/")
    suspend fun getTags(): TagsDto

    // endregion Tags Requests

    // region Transactions Request

    @POST("/api/v1/transactions/")
    suspend fun createTransaction(
        @Body data: CreateTransactionRequestModel
    ): CreateTransactionDto

    /**
     * transactionId is URL-encoded into the path; keep the trailing slash the other endpoints use.
     */
    @PUT("/api/v1/transactions/{transactionId}/")
    suspend fun updateTransaction(
        @Path("transactionId") transactionId: String,
        @Body data: UpdateTransactionRequestModel
    ): UpdateTransactionDto

    // endregion Transactions Request
}
