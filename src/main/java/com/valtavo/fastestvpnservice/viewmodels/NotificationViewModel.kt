/*
 * Fetches the notification list and exposes it as LiveData. It uses the same conversion as the
 * other view models: the untyped reply is written to JSON and read back as a typed bean through a
 * TypeToken subclass. Fail, error and a parse exception all publish null, so null is the only
 * failure signal observers receive.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.gson.Gson
import com.valtavo.fastestvpnservice.beans.DataResponseNotification
import com.valtavo.fastestvpnservice.beans.Notification
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory
import retrofit2.Call

class NotificationViewModel : ViewModel() {
    val _mutableLiveDataNotification: MutableLiveData<DataResponseNotification<List<Notification>>> = MutableLiveData()
    val liveDataNotification: LiveData<DataResponseNotification<List<Notification>>> = _mutableLiveDataNotification

    fun getNotifications() {
        val mAuth = WebServiceFactory.getInstance().getNotifications()
        mAuth.enqueue(RetrofitNetworkHandling<Any?>(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
            override fun onSuccess(call: Call<Any?>, response: Any?) {
                try {
                    val gson = Gson()
                    val jsonString = gson.toJson(response)
                    val notification = gson.fromJson<DataResponseNotification<List<Notification>>>(jsonString, NotificationViewModelNotificationsType().type)
                    // A null parse result throws by this point, so the catch publishes null in its
                    // place.
                    Log.d("test_api_response", "notification = " + notification.message)

                    _mutableLiveDataNotification.setValue(notification)
                } catch (ignored: Exception) {
                    _mutableLiveDataNotification.setValue(null)
                }
            }

            override fun onFail(call: Call<Any?>, response: Any?) {
                _mutableLiveDataNotification.setValue(null)
            }

            override fun onError(call: Call<Any?>, response: Any?) {
                _mutableLiveDataNotification.setValue(null)
            }
        }))
    }
}
