/*
 * Wraps DirectApi calls and converts DTO results to models. Every method except getServerAddress
 * returns ApiResponse and turns any exception into ApiResponse.Error. For an HTTP error, the error
 * body is parsed as ErrorResponseDto, giving a message and a status code that falls back to the
 * HTTP code. An unknown host gives -2, and any other failure, including an unreadable error body,
 * gives -1 with an empty message. No state is kept between calls beyond the injected api.
 */
package com.selmetix.customerclub.data

import com.google.gson.Gson
import com.selmetix.customerclub.data.model.AddMobileModel
import com.selmetix.customerclub.data.model.AddMobileSaveModel
import com.selmetix.customerclub.data.model.CreateTransactionModel
import com.selmetix.customerclub.data.model.CreateTransactionRequestCardModel
import com.selmetix.customerclub.data.model.CreateTransactionRequestModel
import com.selmetix.customerclub.data.model.GetTokenModel
import com.selmetix.customerclub.data.model.GetTokenRequestModel
import com.selmetix.customerclub.data.model.ServerAddressModel
import com.selmetix.customerclub.data.model.TagsModel
import com.selmetix.customerclub.data.model.UpdateTransactionModel
import com.selmetix.customerclub.data.model.UpdateTransactionRequestModel
import com.selmetix.customerclub.data.remote.ApiResponse
import com.selmetix.customerclub.data.remote.DirectApi
import com.selmetix.customerclub.data.remote.dto.ErrorResponseDto
import com.selmetix.customerclub.data.remote.dto.toModel

import java.net.UnknownHostException

import javax.inject.Inject

class DirectRepository @Inject constructor(
    private val api: DirectApi
) {

    /**
     * Any exception, from the network or from toModel, gives null, so a caller cannot tell the
     * kinds of failure apart.
     */
    suspend fun getServerAddress(uuid: String): ServerAddressModel? {
        return try {
            api.getServerAddress(uuid).toModel()
        } catch (e: Exception) {
            null
        }
    }

    suspend fun getToken(username: String, password: String):ApiResponse<GetTokenModel>{
        return try {
            val result = api.getToken(GetTokenRequestModel(username,password))
            ApiResponse.Success(result.toModel())
        } catch (e: Exception) {
            e.printStackTrace()
            // Retrofit throws HttpException for non-2xx responses, and its error body holds the
            // server's JSON error.
            if (e is retrofit2.HttpException) {
                // If reading, parsing or converting the body throws, the inner catch gives
                // Error(-1, "").
                try {
                    val error = e.response()?.errorBody()?.string()
                    val errorModel = Gson().fromJson(error, ErrorResponseDto::class.java).toModel()
                    // A status code in the body wins over the HTTP code. For example, HTTP 401
                    // with statusCode 1002 gives Error(1002, message).
                    val errorCode = errorModel.statusCode?:e.code()
                    // Unlike the other calls, getToken passes HTTP 400 and 404 through without
                    // remapping them to 404.
                    ApiResponse.Error(errorCode,errorModel.message)
                } catch (e: Exception) {
                    ApiResponse.Error(-1,"")
                }
            } else if (e is UnknownHostException) {
                //UnknownHostException
                ApiResponse.Error(-2,"")
            } else {
                ApiResponse.Error(-1,"")
            }
        }
    }

    suspend fun createTransaction(price: Long, hash:String, masked:String, checksum: String):ApiResponse<CreateTransactionModel>{
        return try {
            // BIN_CODE_LENGTH sets how many leading characters of masked are sent as bin.
            val BIN_CODE_LENGTH = 6
            // If masked is shorter than 6 characters, substring throws, and the outer catch
            // returns Error(-1, "").
            val bin = masked.substring(0,BIN_CODE_LENGTH)
            // The card part carries hash, masked and bin together, and price and checksum sit
            // beside it in the request.
            val request = CreateTransactionRequestModel(price, CreateTransactionRequestCardModel(hash,masked,bin), checksum)
            val result = api.createTransaction(request)
            ApiResponse.Success(result.toModel())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is retrofit2.HttpException) {
                try {
                    val error = e.response()?.errorBody()?.string()
                    val errorModel = Gson().fromJson(error, ErrorResponseDto::class.java).toModel()
                    val errorCode = errorModel.statusCode?:e.code()

                    // This switches on the HTTP code, not on errorCode. HTTP 400 with statusCode 7
                    // gives Error(404, message), while HTTP 500 with statusCode 7 gives Error(7,
                    // message).
                    when(e.code()){
                        400,404 -> ApiResponse.Error(404, errorModel.message)
                        else -> ApiResponse.Error(errorCode,errorModel.message)
                    }

                } catch (e: Exception) {
                    ApiResponse.Error(-1,"")
                }
            } else if (e is UnknownHostException) {
                //UnknownHostException
                ApiResponse.Error(-2,"")
            } else {
                ApiResponse.Error(-1,"")
            }
        }
    }

    /**
     * Tags default to an empty list, so a caller may leave them out and the request still carries
     * an empty list.
     */
    suspend fun updateTransaction(id:String, state:Int, referCode: Long, createShaparakTime:String, mobile:String, tags:List<Long> = emptyList()):ApiResponse<UpdateTransactionModel>{
        return try {

            val request = UpdateTransactionRequestModel(state,referCode,createShaparakTime,mobile, tags)
            // Id travels apart from the request body, which holds only the state, refer code,
            // time, mobile and tags.
            val result = api.updateTransaction(id, request)
            ApiResponse.Success(result.toModel())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is retrofit2.HttpException) {
                try {
                    val error = e.response()?.errorBody()?.string()
                    val errorModel = Gson().fromJson(error, ErrorResponseDto::class.java).toModel()
                    val errorCode = errorModel.statusCode?:e.code()
                    // HTTP 400 and 404 both become 404 here, just as in createTransaction.
                    when(e.code()){
                        400,404 -> ApiResponse.Error(404, errorModel.message)
                        else -> ApiResponse.Error(errorCode, errorModel.message)
                    }
                } catch (e: Exception) {
                    ApiResponse.Error(-1,"")
                }
            } else if (e is UnknownHostException) {
                //UnknownHostException
                ApiResponse.Error(-2,"")
            } else {
                ApiResponse.Error(-1,"")
            }
        }
    }

    /**
     * Takes no arguments, so every error comes from the call itself, mapped as in the other
     * methods.
     */
    suspend fun getTags():ApiResponse<TagsModel>{
        return try {
            val result = api.getTags()
            ApiResponse.Success(result.toModel())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is retrofit2.HttpException) {
                try {
                    val error = e.response()?.errorBody()?.string()
                    val errorModel = Gson().fromJson(error, ErrorResponseDto::class.java).toModel()
                    val errorCode = errorModel.statusCode?:e.code()

                    // HTTP 400 and 404 both become 404 here.
                    when(e.code()){
                        400,404 -> ApiResponse.Error(404, errorModel.message)
                        else -> ApiResponse.Error(errorCode, errorModel.message)
                    }
                } catch (e: Exception) {
                    ApiResponse.Error(-1,"")
                }
            } else if (e is UnknownHostException) {
                //UnknownHostException
                ApiResponse.Error(-2,"")
            } else {
                ApiResponse.Error(-1,"")
            }
        }
    }

    suspend fun addMobile(mobile:String, tags :List<Long>):ApiResponse<AddMobileModel>{
        return try {
            // The mobile and tag ids go to the server in one save request.
            val request = AddMobileSaveModel(mobile, tags)
            val result = api.addMobile(request)
            ApiResponse.Success(result.toModel())
        } catch (e: Exception) {
            e.printStackTrace()
            if (e is retrofit2.HttpException) {
                try {
                    val error = e.response()?.errorBody()?.string()
                    val errorModel = Gson().fromJson(error, ErrorResponseDto::class.java).toModel()
                    val errorCode = errorModel.statusCode?:e.code()
                    // HTTP 400 and 404 both become 404 here, and other codes use the body's
                    // statusCode when it has one.
                    when(e.code()){
                        400,404 -> ApiResponse.Error(404, errorModel.message)
                        else -> ApiResponse.Error(errorCode, errorModel.message)
                    }
                } catch (e: Exception) {
                    ApiResponse.Error(-1,"")
                }
            } else if (e is UnknownHostException) {
                //UnknownHostException
                ApiResponse.Error(-2,"")
            } else {
                ApiResponse.Error(-1,"")
            }
        }
    }


}
