package com.cylevel.network

/**
 * A failed API call as the advert code reports it: the server's (or -1 for a local failure) code
 * and its message.
 */
class ApiError(val code: Int, val message: String) {

	override fun toString(): String {
		return "ApiError(code=$code, message=$message)"
	}

	companion object {
		@JvmStatic
		fun create(code: Int, message: String): ApiError {
			return ApiError(code, message)
		}
	}
}
