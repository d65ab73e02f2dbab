/*
 * Pairs a numeric result code with a message. Equality and hashing cover both fields, so two
 * instances with the same code and text compare equal and can serve as map keys.
 */
package com.cylevel.network

class ResultCode(
	val code: Int,
	private val message: String
) {

	val msg: String
		get() = message

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ResultCode) return false
		if (code != other.code) return false
		if (message != other.message) return false
		return true
	}

	override fun hashCode(): Int {
		// Combines both fields, consistent with equals. For example, code 2 gives 62 plus the
		// message hash.
		return code * 31 + message.hashCode()
	}

	override fun toString(): String {
		return "Code(code=$code, msg=$message)"
	}

	/**
	 * Shared constants plus a plain constructor wrapper used by the adapter.
	 */
	companion object FACTORY {
		val SUCCESS = ResultCode(1, "成功")
		val NETWORK_ERROR = ResultCode(2, "网络出错")

		fun create(code: Int, message: String): ResultCode {
			return ResultCode(code, message)
		}
	}
}
