/*
 * Lets Retrofit service methods return Flow<X>, where X implements ApiResponse. The factory
 * validates the declared return type and creates an adapter for the inner type. That adapter turns
 * each call into a cold Flow that emits one body or throws HttpException. Failures can come from
 * the HTTP status, an empty body, or the body's own status code.
 */
package com.cylevel.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.jvm.JvmStatic
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

class FlowCallAdapterFactory : CallAdapter.Factory() {

    override fun get(returnType: Type, annotations: Array<out Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        val rawFlowType = getRawType(returnType)
        // Returning null lets Retrofit try other adapter factories for non-Flow methods.
        if (rawFlowType != Flow::class.java) return null

        if (returnType !is ParameterizedType) {
            throw IllegalStateException("Flow return type must be parameterized as Flow<Body>")
        }

        // For Flow<DataResponse<User>>, this yields DataResponse<User>, which the Gson converter
        // deserializes.
        val responseType = getParameterUpperBound(0, returnType)

        // Only the raw class is checked, so any type argument is accepted as long as the class
        // implements ApiResponse.
        if (!isResponseType(getRawType(responseType).kotlin)) {
            throw IllegalArgumentException("Response must be of type BaseResponse")
        }

        // The adapter reports the real inner type to Retrofit, not ApiResponse.
        return FlowCallAdapter<ApiResponse<*>>(responseType)
    }

    inner  class FlowCallAdapter<T : ApiResponse<*>>(private val type: Type) : CallAdapter<T, Flow<T>> {

        override fun responseType(): Type {
            return type
        }

        /**
         * Collecting runs a blocking execute in the collector's context. Each collection executes
         * a fresh clone of this Call, since Retrofit executes a Call only once.
         */
        override fun adapt(call: Call<T>): Flow<T> = flow {
            val response = call.clone().execute()
            // Non-2xx replies fail with the HTTP status and reason phrase before the body is read.
            if (!response.isSuccessful){
                throw HttpException(ResultCode.create(response.code(), response.message()))
            }

            val body = response.body()
            if (body == null) {
                // An empty body is reported with code -1.
                throw HttpException(ResultCode.create(-1, "响应内容为空"))
            } else {
                // An HTTP 200 can still fail here. For example, a body with code 500 throws
                // HttpException(ResultCode(500, msg)).
                if (body.isSuccessful()) {
                    emit(body)
                }else{
                    throw HttpException(ResultCode.create(body.statusCode, body.description))
                }
            }
        }

    }

    fun isResponseType(rawFlowType: KClass<*>): Boolean {
        return ApiResponse::class.java.isAssignableFrom(rawFlowType.java)
    }

    companion object {
        @JvmStatic
        fun create():FlowCallAdapterFactory {
            return FlowCallAdapterFactory()
        }
    }
}
