/*
 * Handles the reply to a feedback request. On success, the untyped Retrofit body is turned back
 * into JSON with Gson and read as a DataResponse through HomeViewModelFeedbackType. Only its
 * status and message are logged. Parse errors are caught and dropped, and onFail and onError just
 * log.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.util.Log
import com.google.gson.Gson
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import java.util.Objects
import retrofit2.Call

internal class HomeViewModelFeedbackCallback : RetrofitNetworkHandling.ResponseCallback<Any?> {
    override fun onSuccess(call: Call<Any?>, response: Any?) {
        try {
            val gson = Gson()
            val feedbackResponse = gson.fromJson<DataResponse<Objects>?>(gson.toJson(response), HomeViewModelFeedbackType().type)
            Log.d("test_api_response", "feedback = ${feedbackResponse?.status} ${feedbackResponse?.message}")
        } catch (ignored: Exception) {
        }
    }

    override fun onFail(call: Call<Any?>, response: Any?) {
        Log.d("test_api_response", "feedback onFail")
    }

    override fun onError(call: Call<Any?>, response: Any?) {
        Log.d("test_api_response", "feedback onError")
    }
}
