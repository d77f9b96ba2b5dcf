/*
 * Keeps one lazily created client and hands out its Retrofit IService. Construction first runs the
 * okHttpClient initializer, which adds a logging interceptor set to NONE and 120-second connect,
 * write and read timeouts. The init block then builds Retrofit with the configured base URL, a
 * Gson converter from GsonUtils and a call adapter that sends call errors through
 * APIExceptionMapper. Callers are expected to go through instance.iService.
 */
package com.raldatia.davechatbot.data.webservices

import com.raldatia.davechatbot.core.ConfigData
import com.raldatia.davechatbot.data.support_data.webservices.APIExceptionMapper
import com.raldatia.davechatbot.data.support_data.webservices.RxErrorHandlingCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class RestService private constructor() {
    /**
     * Property initializers run in declaration order before the later init block, so this builder
     * is ready when Retrofit is built there.
     */
    private var okHttpClient: OkHttpClient.Builder = getUnsafeOkHttpClient()
    private var service: IService


    private fun getOkHttpClient(): OkHttpClient {
        val client = OkHttpClient.Builder()
        client.interceptors().addAll(interceptorList)
        return client.connectTimeout(
            CONNECTION_TIMEOUT_SEC.toLong(),
            TimeUnit.SECONDS
        )
            .writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
            .build()
    }

    /**
     * A getter with no backing field, so each access creates a new list and interceptor, and it
     * can be read during construction.
     */
    private val interceptorList: ArrayList<Interceptor>
        get() {
            val logging = HttpLoggingInterceptor()
            // NONE makes the interceptor log nothing; raising the level would log requests and
            // responses.
            logging.level = HttpLoggingInterceptor.Level.NONE
            return arrayListOf<Interceptor>(logging)
        }


    /**
     * This reads from the shared instance, not from this object's own service field.
     */
    val iService: IService
        get() = instance.service


    // Get Instance of Singleton Object
    companion object {
        // connection time out in seconds
        private const val CONNECTION_TIMEOUT_SEC = 120

        // write time out in seconds
        private const val WRITE_TIMEOUT_SEC = 120

        // read time out in seconds
        private const val READ_TIMEOUT_SEC = 120
        val instance: RestService
            get() {
                // The first access constructs the object, and every later access returns the
                // cached one.
                if (cachedInstance == null) cachedInstance = RestService()
                return cachedInstance!!
            }

        // Reference to this class
        private var cachedInstance: RestService? = null
    }

    init {
        val retrofit: Retrofit = Retrofit.Builder()
            .baseUrl(ConfigData.BASE_API_URL)
            .client(okHttpClient.build())
            .addConverterFactory(GsonConverterFactory.create(GsonUtils.instance!!.gson))
            .addCallAdapterFactory(RxErrorHandlingCallAdapterFactory.create(APIExceptionMapper()))
            .build()
        service = retrofit.create(IService::class.java)
    }

    /**
     * Returns the configured builder unbuilt, and init calls build on it. Any exception during
     * setup is rethrown wrapped in a RuntimeException.
     */
    private fun getUnsafeOkHttpClient(): OkHttpClient.Builder {
        return try {
            val client = OkHttpClient.Builder()
            client.interceptors().addAll(interceptorList)
            client.connectTimeout(
                CONNECTION_TIMEOUT_SEC.toLong(),
                TimeUnit.SECONDS
            )
                .writeTimeout(WRITE_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }

}
