/*
 * Gson-mapped response envelope. The status is read from "code" or "status", and the message from
 * "msg" or "info". Both are exposed through ApiResponse so the Flow adapter can judge success.
 */
package com.cylevel.network

import com.google.gson.annotations.SerializedName

data class DataResponse<T> (
	@SerializedName(value = "code", alternate = ["status"]) val code: Int,
	val data: T,
	@SerializedName(value = "msg", alternate = ["info"]) val msg: String
) : ApiResponse<T> {
	val body: T
		get() = data

	override val description: String
		get() = msg

	override val statusCode: Int
		get() = code

	override fun isSuccessful(): Boolean {
		// Two codes count as success. For example, {"status":200,...} passes, while code 401
		// fails.
		return code == 0 || code == 200
	}
}
