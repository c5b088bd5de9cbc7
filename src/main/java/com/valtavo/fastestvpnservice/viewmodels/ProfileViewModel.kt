/*
 * Requests a logout from the web service and reports the outcome through one observable Boolean.
 * logout enqueues the call wrapped in RetrofitNetworkHandling, whose success callback reads the
 * reply's status into mutableLiveDataLogoutTv. The fail and error callbacks, and any exception
 * while reading the reply, set it to false, so observers see true only when the server's own
 * status says so.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory
import retrofit2.Call

class ProfileViewModel(): ViewModel() {

    /**
     * Holds the last logout result; it starts with no value, so observers get nothing until logout
     * has been called and a callback has run.
     */
    var mutableLiveDataLogoutTv = MutableLiveData<Boolean>()

    fun logout() {
        WebServiceFactory.getInstance().logout().enqueue(
            RetrofitNetworkHandling(
                object : RetrofitNetworkHandling.ResponseCallback<Any> {
                    override fun onSuccess(call: Call<Any?>, response: Any?) {
                        try {
                            Log.d("test_api_response", "Response onSuccess: $response")
                            // The response arrives untyped, so it is written back to JSON and read
                            // again as DataResponse<Any> to reach its status field; a reply of
                            // another shape throws and lands in the catch below.
                            val gson = Gson()
                            val jsonString = gson.toJson(response)
                            val type = object : TypeToken<DataResponse<Any>>() {}.type
                            val dataResponse: DataResponse<Any> =
                                gson.fromJson(jsonString, type)
                            mutableLiveDataLogoutTv.value = dataResponse.status
                            Log.d("test_api_response", "Response After onSuccess: $response")
                        } catch (_: Exception) {
                            mutableLiveDataLogoutTv.value = false
                        }
                    }

                    override fun onFail(call: Call<Any?>, response: Any?) {
                        Log.d("test_api_response", "Response onFail:")
                        mutableLiveDataLogoutTv.value = false
                    }

                    override fun onError(call: Call<Any?>, response: Any?) {
                        Log.d("test_api_response", "Response onFail:")
                        mutableLiveDataLogoutTv.value = false
                    }
                }
            ))
    }

}
