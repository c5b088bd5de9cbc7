/*
 * Sends a user's message to the web service and publishes the parsed result through one LiveData
 * pair. On success, the untyped response is serialized to JSON and parsed again as
 * DataResponse<Objects> with a TypeToken, as in the account calls. On fail or error, null is
 * published instead, so observers must treat null as a failed send.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.google.gson.Gson
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory

import java.lang.reflect.Type
import java.util.Objects

import retrofit2.Call

class HelpViewModel : ViewModel() {

    /**
     * Has no value until the first emailUs call completes; after that it holds either a parsed
     * response or null.
     */
    var mutableLiveDataEmailUs = MutableLiveData<DataResponse<Objects>>()
    var liveDataEmailUs: LiveData<DataResponse<Objects>> = mutableLiveDataEmailUs

    fun emailUs(message: String) {
        Log.d("emailUs: ", "message = " + message)

        // Each call starts its own request. Results land in the same LiveData, so the last one to
        // finish decides what observers see.
        WebServiceFactory.getInstance().emailUs(message)
            .enqueue(RetrofitNetworkHandling(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
                override fun onSuccess(call: Call<Any?>, response: Any?) {
                    try {
                        val gson = Gson()
                        val jsonString = gson.toJson(response)
                        val emailUsType: Type = HelpViewModelEmailUsType().getType()
                        val emailUsResponse: DataResponse<Objects> = gson.fromJson(jsonString, emailUsType)
                        // Observers receive the whole response, so they can show both its status
                        // and its message.
                        mutableLiveDataEmailUs.setValue(emailUsResponse)
                        Log.d(
                            "emailUs: ",
                            "emailUs Response: " + emailUsResponse.status + " " + emailUsResponse.message
                        )
                    } catch (e: Exception) {
                    }
                }

                override fun onFail(call: Call<Any?>, response: Any?) {
                    mutableLiveDataEmailUs.setValue(null)
                }

                override fun onError(call: Call<Any?>, response: Any?) {
                    mutableLiveDataEmailUs.setValue(null)
                }
            }))
    }
}
