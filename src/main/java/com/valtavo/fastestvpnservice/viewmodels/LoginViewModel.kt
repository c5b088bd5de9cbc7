/*
 * Drives the login screen's network calls for login, forgot password and push-token registration,
 * and exposes each result as LiveData. Every call is enqueued asynchronously. On success, the
 * untyped reply is written back to JSON and read again with a TypeToken subclass to get a typed
 * DataResponse. Failures surface differently per call: login raises an error flag, forgot password
 * publishes null, and push-token failures change nothing.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.UserResponse
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory
import java.util.Objects
import retrofit2.Call

class LoginViewModel : ViewModel() {
    var mutableLiveDataUserResponse: MutableLiveData<DataResponse<UserResponse?>?> = MutableLiveData<DataResponse<UserResponse?>?>()
    var liveDataUserResponse: LiveData<DataResponse<UserResponse?>?> = mutableLiveDataUserResponse
    var mutableLiveDataForgotPassword: MutableLiveData<DataResponse<Objects>?> = MutableLiveData()
    var liveDataForgotPassword: LiveData<DataResponse<Objects>?> = mutableLiveDataForgotPassword

    /**
     * Set true on every failed login path and never reset to false here. Because setValue notifies
     * observers even for an equal value, each repeated failure is still delivered.
     */
    var mutableLiveDataUserResponseErrorStatus: MutableLiveData<Boolean> = MutableLiveData()
    /**
     * Private and starting at false, with a read-only view below. Only setLoginStatus can make it
     * true.
     */
    private var mutableLiveDataLoginStatus: MutableLiveData<Boolean?> = MutableLiveData(false)
    var liveDataLoginStatus: LiveData<Boolean?> = mutableLiveDataLoginStatus

    var mutableLiveDataFcm: MutableLiveData<DataResponse<Objects>?> = MutableLiveData()
    var liveDataFcm: LiveData<DataResponse<Objects>?> = mutableLiveDataFcm

    /**
     * Any parsed reply, whether its status is true or false, goes to the user response field. Only
     * fail, error or a parse exception raises the error flag and forces the login status to false.
     */
    fun loginRequest(email: String, password: String, platform: String, version: String, app_version: String) {
        val mAuth = WebServiceFactory.getInstance().login(email, password)
        mAuth.enqueue(RetrofitNetworkHandling<Any?>(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
            override fun onSuccess(call: Call<Any?>, response: Any?) {
                try {
                    Log.d("test_api_response", "Response login = $response")
                    val gson = Gson()
                    val loginResponse = gson.fromJson<DataResponse<UserResponse?>?>(gson.toJson(response), LoginViewModelLoginType().type)
                    // The !! throws on a null parse result, which the catch below turns into the
                    // error path.
                    Log.d("test_api_response", "login = ${loginResponse!!.status} ${loginResponse.message}")
                    if (loginResponse.status) {
                        mutableLiveDataUserResponse.setValue(loginResponse)
                    } else {
                        mutableLiveDataUserResponse.setValue(loginResponse)
                    }
                } catch (e: Exception) {
                    Log.d("test_api_response", "catch")
                    mutableLiveDataUserResponseErrorStatus.setValue(true)
                    mutableLiveDataLoginStatus.setValue(false)
                }
            }

            override fun onFail(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "Response onFail:")
                mutableLiveDataUserResponseErrorStatus.setValue(true)
                mutableLiveDataLoginStatus.setValue(false)
            }

            override fun onError(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "Response onError:")
                mutableLiveDataUserResponseErrorStatus.setValue(true)
                mutableLiveDataLoginStatus.setValue(false)
            }
        }))
    }

    /**
     * Lets the UI record the login outcome, and it is the only place the status can become true.
     */
    fun setLoginStatus(status: Boolean) {
        mutableLiveDataLoginStatus.setValue(status)
    }

    /**
     * Sends the token under the "android" platform, and an empty token is replaced by a fixed
     * string so the request still goes out. Fail and error are ignored, so the FCM field only
     * changes on success.
     */
    fun sendFcmToken(token: String) {
        val mAuth = WebServiceFactory.getInstance().sendFcmToken("android", if (token.isEmpty()) "test_123" else token)
        mAuth.enqueue(RetrofitNetworkHandling<Any?>(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
            override fun onSuccess(call: Call<Any?>, response: Any?) {
                try {
                    val gson = Gson()
                    val fcmResponse = gson.fromJson<DataResponse<Objects>?>(gson.toJson(response), LoginViewModelSendFcmTokenOnSuccessType().type)
                    mutableLiveDataFcm.setValue(fcmResponse)
                    // The !! runs after the value is published, so a null result is still posted
                    // and the exception is swallowed.
                    Log.d("Refreshed token: ", "sendFcmToken Response: " + fcmResponse!!.message)
                } catch (ignored: Exception) {
                }
            }

            override fun onError(call: Call<Any?>, response: Any?) {
            }

            override fun onFail(call: Call<Any?>, response: Any?) {
            }
        }))
    }

    /**
     * Every outcome updates the field: a parsed reply on success, and null on fail, error or a
     * parse exception. Observers can therefore treat null as a general failure.
     */
    fun forgotPassword(email: String) {
        Log.d("forgotPassword: ", "email = $email")
        val mAuth = WebServiceFactory.getInstance().forgotPassword(email)
        mAuth.enqueue(RetrofitNetworkHandling<Any?>(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
            override fun onSuccess(call: Call<Any?>, response: Any?) {
                try {
                    val gson = Gson()
                    val forgotPasswordResponse = gson.fromJson<DataResponse<Objects>?>(gson.toJson(response), LoginViewModelForgotPasswordOnSuccessType().type)
                    mutableLiveDataForgotPassword.setValue(forgotPasswordResponse)
                    // If parsing gave null, the field was already set to null above, and the !!
                    // throw makes the catch set null a second time.
                    Log.d("forgotPassword: ", "forgotPassword Response: " + forgotPasswordResponse!!.status + " " + forgotPasswordResponse.message)
                } catch (ignored: Exception) {
                    mutableLiveDataForgotPassword.setValue(null)
                }
            }

            override fun onFail(call: Call<Any?>, response: Any?) {
                mutableLiveDataForgotPassword.setValue(null)
            }

            override fun onError(call: Call<Any?>, response: Any?) {
                mutableLiveDataForgotPassword.setValue(null)
            }
        }))
    }
}
