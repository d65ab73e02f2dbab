/*
 * Common contract for response envelopes the Flow call adapter checks.
 */
package com.cylevel.network

interface ApiResponse<T> {
	val description: String
	val statusCode: Int

	fun isSuccessful(): Boolean
}
