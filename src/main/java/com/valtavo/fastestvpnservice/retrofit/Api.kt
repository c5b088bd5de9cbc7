/*
 * Declares the app's HTTP endpoints as a Retrofit service interface. Relative paths resolve
 * against the base URL of whichever Retrofit instance creates it. Every call returns an untyped
 * Call, so callers must convert the response body themselves.
 */
package com.valtavo.fastestvpnservice.retrofit

import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST

interface Api {
    @GET("servers")
    fun serverDataApi(): Call<Any>

    @FormUrlEncoded
    @POST("authenticate")
    fun login(@Field("email") email : String, @Field("password") password : String): Call<Any>

    @FormUrlEncoded
    @POST("signup")
    fun signup(@Field("email") email : String, @Field("password") password : String, @Field("name") name: String): Call<Any>

    @FormUrlEncoded
    @POST("forgot-password")
    fun forgotPassword(@Field("email") email : String): Call<Any>

    @FormUrlEncoded
    @POST("update-password")
    fun changePassword(@Field("current_password") current_password : String, @Field("new_password") new_password : String, @Field("confirm_password") confirm_password : String): Call<Any>

    @GET("products")
    fun getProducts(): Call<Any>

    /**
     * There are no fields here, so the POST goes out with no form parameters.
     */
    @POST("logout")
    fun logout(): Call<Any>

    @POST("me/delete")
    fun deleteAccount(): Call<Any>

    /**
     * An absolute URL replaces the base URL, so this request goes to ip-api.com rather than the
     * app's own server.
     */
    @GET("http://ip-api.com/json")
    fun getIp(): Call<Any>

    @GET("notifications")
    fun getNotifications(): Call<Any>

    @FormUrlEncoded
    @POST("favourites")
    fun setFavUnfav(@Field("server_id") serverId : String): Call<Any>

    @FormUrlEncoded
    @POST("fcm")
    fun sendFcmToken(@Field("device") device : String, @Field("token") token : String): Call<Any>

    @FormUrlEncoded
    @POST("email-us")
    fun emailUs(@Field("message") message : String): Call<Any>

    @FormUrlEncoded
    @POST("validate")
    fun validatePassword(@Field("email") email: String, @Field("password") password: String, @Field("platform")platform: String, @Field("version") version : String): Call<Any>

    @FormUrlEncoded
    @POST("feedback")
    fun feedback(@Field("rating") rating:Int?, @Field("server_id") server_id:Int?,@Field("server_ip") server_ip:String?,@Field("protocol") protocol:String?): Call<Any?>

    @FormUrlEncoded
    @POST("create-subscription")
    fun createSubscription(@Field("transaction_id") transaction_id:String, @Field("receipt_data") receipt_data:String,@Field("productId") productId:String): Call<Any>

}
