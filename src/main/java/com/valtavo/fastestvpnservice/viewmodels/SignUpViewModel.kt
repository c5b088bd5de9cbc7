/*
 * Sends a sign-up request with the given email and password and the fixed name "no-name", then
 * publishes the decoded reply through mutableLiveData. A reply that fails to decode, a failed call
 * and a network error all publish null and set the sign-up status to false. A decoded reply leaves
 * the status untouched, so its outcome must be read from the reply itself.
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
import retrofit2.Call

class SignUpViewModel : ViewModel() {
    var mutableLiveData = MutableLiveData<DataResponse<UserResponse>>()
    var liveDataSignUp : LiveData<DataResponse<UserResponse>> = mutableLiveData
    var mutableLiveDataStatus = MutableLiveData<Boolean>()
    var mutableLiveDataMessage = MutableLiveData<String>()
    /**
     * Starts false; only the failure paths and setSignUpStatus change it.
     */
    private var mutableLiveDataSignUpStatus = MutableLiveData<Boolean>(false)
    var liveDataSignUpStatus : LiveData<Boolean> = mutableLiveDataSignUpStatus


    fun signUp(email: String, password: String) {
        val call = WebServiceFactory.getInstance().signup(email, password, "no-name")
        call.enqueue(RetrofitNetworkHandling(object : RetrofitNetworkHandling.ResponseCallback<Any> {
            override fun onSuccess(call: Call<Any>, response: Any?) {
                Log.d("test_api_response", "signup::")
                try {
                    val gson = Gson()
                    // The body arrives untyped, so it is serialised back to JSON and re-parsed
                    // with the generic type from SignUpViewModelSignUpType.
                    val signUpResponse = gson.fromJson<DataResponse<UserResponse>>(gson.toJson(response), SignUpViewModelSignUpType().type)
                    Log.d("test_api_response", "signup:: ${signUpResponse.status}")
                    mutableLiveData.setValue(signUpResponse)
                } catch (e: Exception) {
                    Log.d("test_api_response", "signup:: catch")
                    mutableLiveDataSignUpStatus.setValue(false)
                    mutableLiveData.setValue(null)
                }
            }

            // A failed call and a network error below end in the same state as a decode failure:
            // null data and false status.
            override fun onFail(call: Call<Any>, response: Any?) {
                Log.d("test_api_response", "signup:: onFail")
                mutableLiveData.setValue(null)
                mutableLiveDataSignUpStatus.setValue(false)
            }

            override fun onError(call: Call<Any>, response: Any?) {
                Log.d("test_api_response", "signup:: onError")
                mutableLiveData.setValue(null)
                mutableLiveDataSignUpStatus.setValue(false)
            }
        }))
    }

    /**
     * Lets callers overwrite the status flag directly, outside any request.
     */
    fun setSignUpStatus(status: Boolean) {
        mutableLiveDataSignUpStatus.setValue(status)
    }
}
