/*
 * Builds and caches a single Retrofit Api, rebuilding it when the base URL system property
 * changes. An interceptor sends ip-api.com requests to another URL when an IP URL property is set
 * and adds the stored user's bearer token; callbacks are posted to the main thread.
 */
package com.valtavo.fastestvpnservice.retrofit

import android.os.Handler
import android.os.Looper
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import de.blinkt.openvpn.core.App
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object WebServiceFactory {
    private var api: Api? = null
    private var baseUrl: String? = null

    @JvmStatic
    @Synchronized
    fun getInstance(): Api {
        val url = System.getProperty("fastestvpn.api.url", "https://provider.example/api/")
        if (api == null || url != baseUrl) {
            val client = OkHttpClient.Builder().addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                val ipUrl = System.getProperty("fastestvpn.ip.url")
                if (ipUrl != null && chain.request().url().host() == "ip-api.com") {
                    builder.url(ipUrl)
                }
                // The token is read on each request, so a login or logout applies without
                // rebuilding the client.
                val token = BasePreferenceHelper(App.appContext).getUser()?.token
                // Requests to other hosts, such as the IP lookup, are sent without the token.
                if (token != null && chain.request().url().toString().startsWith(url)) {
                    builder.header("Authorization", "Bearer $token")
                }
                chain.proceed(builder.build())
            }.build()
            api = Retrofit.Builder().baseUrl(url).client(client).callbackExecutor(Handler(Looper.getMainLooper())::post)
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api::class.java)
            baseUrl = url
        }
        return api!!
    }
}
