/*
 * Builds Retrofit service proxies that use Gson conversion and the Flow call adapter. It caches
 * one proxy per base URL and interface in a shared map. Later calls with the same pair return the
 * cached proxy, even when a different OkHttpClient is passed. So the client supplied first for a
 * key stays in effect.
 */
package com.cylevel.network

import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ServiceFactory {
	/**
	 * Built on first access, with 30-second connect, read and write timeouts.
	 */
	private val HTTP_CLIENT by lazy {
		OkHttpClient.Builder().
			connectTimeout(30000, TimeUnit.MILLISECONDS).
			readTimeout(30000, TimeUnit.MILLISECONDS).
			writeTimeout(30000, TimeUnit.MILLISECONDS).
			addNetworkInterceptor { proceedChain(it) }.
			addNetworkInterceptor { proceedChainCopy(it) }.
			build()
	}

	private val CACHE by lazy { mutableMapOf<String, Any>() }

	fun proceedChain(chain: Interceptor.Chain): Response {
		val request = chain.request()
		return chain.proceed(request)
	}

	fun proceedChainCopy(chain: Interceptor.Chain): Response {
		val request = chain.request()
		return chain.proceed(request)
	}

	@JvmStatic
	fun <T> getService(client: OkHttpClient, url: String, clazz: Class<T>): T {
		val key = cacheKey(url, clazz)
		// The cast is unchecked. The key ties the entry to the interface, so the stored value
		// matches T.
		var service: T? = (getCache()[key])?.let { it as T }
		if (service == null) {
			service = buildRetrofit(client, url).create(clazz)
			// Stored only after creation, so the next lookup for this key skips building Retrofit.
			getCache()[key] = service as Any
		}
		return service!!
	}

	fun buildRetrofit(client: OkHttpClient, url: String): Retrofit = Retrofit.Builder()
			.client(client)
			.baseUrl(url)
			.addConverterFactory(GsonConverterFactory.create())
			.addCallAdapterFactory(FlowCallAdapterFactory.create())
			.build()

	/**
	 * For url "u/" and class a.B, the key is "u/_a.B".
	 */
	fun <T> cacheKey(url: String, clazz: Class<T>): String = url + "_" + clazz.canonicalName

	fun getCache(): MutableMap<String, Any> = CACHE as MutableMap<String, Any>
}
