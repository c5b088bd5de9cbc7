/*
 * Holds home-screen state as LiveData and sends three requests through the shared web service
 * instance: an IP lookup, a password check and a feedback post. Each request is enqueued
 * asynchronously. The IP and password callbacks turn the untyped reply into a typed bean by
 * writing it back to JSON and reading it again with a TypeToken subclass. The connect state lives
 * both in an observable field and in preferences, and each new instance starts from the stored
 * value.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.content.Context
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.IpInfo
import com.valtavo.fastestvpnservice.beans.TokenResponse
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory
import kotlinx.coroutines.CoroutineScope
import retrofit2.Call

class HomeViewModel(context: Context, scope: CoroutineScope) : ViewModel() {
    var prefHelper: BasePreferenceHelper = BasePreferenceHelper(context)
    val mutableLiveDataIpInfo: MutableLiveData<IpInfo?> = MutableLiveData()

    var _mutableLiveDataValidate: MutableLiveData<DataResponse<TokenResponse?>?> = MutableLiveData()
    var liveDataValidate: LiveData<DataResponse<TokenResponse?>?> = _mutableLiveDataValidate

    var mutableLiveDataValidateError: MutableLiveData<String?> = MutableLiveData()

    /**
     * Seeded from the stored connect state when the object is built. This initializer runs before
     * the init block, so it reads from the helper created on the line above.
     */
    var _isConnect: MutableLiveData<Int> = MutableLiveData(prefHelper.connectState)
    var isConnect: LiveData<Int> = _isConnect
    var scope: CoroutineScope

    init {
        prefHelper = BasePreferenceHelper(context)
        this.scope = scope
    }

    /**
     * Posts rather than sets, so it can be called off the main thread. Observers get the value
     * later on the main thread, and several posts made before delivery collapse into the last one,
     * while the preference write below takes effect at once.
     */
    fun setConnectState(connectState: Int) {
        Log.d("isConnect_State", "setConnectState1:: $connectState")
        _isConnect.postValue(connectState)
        Log.d("isConnect_State", "setConnectState2:: $connectState")
        prefHelper.connectState = connectState
        Log.d("isConnect_State", "setConnectState3:: $connectState")
    }

    /**
     * On fail or error, null is published. A successful reply that throws while parsing publishes
     * nothing and leaves the saved copy as it was.
     */
    fun getIp() {
        val call = WebServiceFactory.getInstance().getIp()
        call.enqueue(RetrofitNetworkHandling<Any?>(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
            override fun onSuccess(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "ip = onSuccess")
                try {
                    val gson = Gson()
                    // The reply arrives untyped, so it is written back to JSON and read again with
                    // the captured generic type to get an IpInfo.
                    val ipInfo = gson.fromJson<IpInfo?>(gson.toJson(response), HomeViewModelIpInfoType().type)
                    mutableLiveDataIpInfo.setValue(ipInfo)
                    // A null result, for example from a JSON null body, is still published above
                    // but is not saved.
                    if (ipInfo != null) {
                        prefHelper.saveIpInfo(ipInfo)
                    }
                } catch (ignored: Exception) {
                }
            }

            override fun onFail(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "ip: = onFail")
                mutableLiveDataIpInfo.setValue(null)
            }

            override fun onError(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "ip: = onError")
                mutableLiveDataIpInfo.setValue(null)
            }
        }))
    }

    /**
     * Success and failure go to separate fields: a parsed reply lands in the validate LiveData,
     * while fail and error both set the same fixed message on the error field, so observers need
     * to watch both. If the factory returns no call, nothing is sent and neither field changes.
     */
    fun validatePassword(email: String, password: String, platform: String, version: String) {
        val call = WebServiceFactory.getInstance()
                .validatePassword(email, password, platform, version)
        call?.enqueue(RetrofitNetworkHandling<Any?>(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
            override fun onSuccess(call: Call<Any?>, response: Any?) {
                try {
                    Log.d("test_api_response", "validatePassword onSuccess: try")
                    val gson = Gson()
                    val validateResponse = gson.fromJson<DataResponse<TokenResponse?>?>(gson.toJson(response), HomeViewModelValidatePasswordType().type)
                    _mutableLiveDataValidate.setValue(validateResponse)
                } catch (e: Exception) {
                    Log.d("test_api_response", "validatePassword onSuccess: catch")
                }
            }

            override fun onFail(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "validatePassword onFail")

                mutableLiveDataValidateError.setValue("Something went wrong. Please try again")
            }

            override fun onError(call: Call<Any?>, response: Any?) {
                Log.d("test_api_response", "validatePassword onError")

                mutableLiveDataValidateError.setValue("Something went wrong. Please try again")
            }
        }))
    }

    /**
     * The reply is handled only by the feedback callback class, and no LiveData here is updated.
     */
    fun feedback(rating: Int?, server_id: Int?, server_ip: String?, protocol: String?) {
        val call: Call<Any?>? = WebServiceFactory.getInstance().feedback(rating, server_id, server_ip, protocol)
        call?.enqueue(RetrofitNetworkHandling<Any?>(HomeViewModelFeedbackCallback()))
    }
}
