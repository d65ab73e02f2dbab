/*
 * Unchecked exception carrying a ResultCode; its message is the code's text.
 */
package com.cylevel.network

data class HttpException(
	val code: ResultCode
) : RuntimeException(code.msg)
