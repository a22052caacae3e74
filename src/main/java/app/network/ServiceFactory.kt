/*
 * Builds one shared Retrofit instance when the object is first accessed, and hands out service
 * proxies created from it. Every request goes through an OkHttp client that logs at basic level
 * and adds the token and app headers. createService caches one proxy per interface class, so
 * repeated calls for the same interface return the same instance. The base URL is fixed at
 * initialisation.
 */
package app.network

import app.game2.RequestFactory
import app.game2.UrlBuilder
import com.cybemex.lib_datasource.GlobalUserState
import com.cybemex.lib_tools.network.HttpLogInterceptor
import com.cybemex.lib_tools.network.old.GlobalDecorateManager
import java.util.HashMap
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit

object ServiceFactory {

    /**
     * Keyed by the service interface class, so each interface gets exactly one Retrofit proxy.
     */
    private val serviceCache = HashMap<Class<*>, Any>()

    private var retrofit: Retrofit

    init {
        retrofit = Retrofit.Builder()
                .client(createClient())
                .addConverterFactory(JsonConverterFactory.createDefault())
                .baseUrl(UrlBuilder.pathForType("type_default"))
                .build()
    }

    fun <T : Any> createService(serviceClass: Class<T>): T {
        if (!serviceCache.containsKey(serviceClass)) {
            val service = retrofit.create(serviceClass)
            serviceCache[serviceClass] = service
        }
        // The cast is unchecked. It holds only because each entry is stored under the class that
        // Retrofit created it for.
        return serviceCache[serviceClass]!! as T
    }

    private fun createClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()

        val interceptor = HttpLogInterceptor()
        interceptor.setLevel(HttpLogInterceptor.Level.BASIC)
        builder.addInterceptor(interceptor).connectTimeout(3000L, TimeUnit.SECONDS)

        // OkHttp runs application interceptors in the order they are added, so this one runs after
        // the logging interceptor.
        builder.addInterceptor(HeaderInterceptor())
        // 10 * 60 * 1000 ms is ten minutes, for both connect and read.
        builder.connectTimeout(10 * 60 * 1000L, TimeUnit.MILLISECONDS)
        builder.readTimeout(10 * 60 * 1000L, TimeUnit.MILLISECONDS)
        return builder.build()
    }


    private class HeaderInterceptor : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val builder = chain.request().newBuilder()
            GlobalDecorateManager.INSTANCE.getHeaderDecorate().decorateBuilder(builder)
            // The token is read again for every request, so a changed token is used without
            // rebuilding the client.
            builder.addHeader("x-access-token", GlobalUserState.getGlobalState().getToken())
                    .addHeader("app", RequestFactory.appKey)
            return chain.proceed(builder.build())
        }

    }

}
