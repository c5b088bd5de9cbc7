/*
 * Runs three account calls (logout, delete account, change password) through the shared web
 * service and publishes each outcome in its own LiveData pair: a mutable field written here and a
 * read-only view for observers. Each success handler turns the untyped response back into JSON and
 * parses it as DataResponse<Objects> using a TypeToken made for that call. Two more Boolean pairs,
 * logout status and delete status, start at false and change only through their setters, never
 * from a network result.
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

class AccountViewModel : ViewModel() {

    /**
     * Holds the logout outcome: the parsed status on success, false on fail or error. It has no
     * value until a logout first completes.
     */
    var mutableLiveDataLogout = MutableLiveData<Boolean>()
    /**
     * Points at the same object as the mutable field above; reassigning either var breaks that
     * link.
     */
    var liveDataLogout: LiveData<Boolean> = mutableLiveDataLogout

    /**
     * Starts at false, so observers see a value before setLogoutStatus is ever called.
     */
    var mutableLiveDataLogoutStatus = MutableLiveData<Boolean>(false)
    var liveDataLogoutStatus: LiveData<Boolean> = mutableLiveDataLogoutStatus

    /**
     * Holds the whole parsed delete response, not just its status.
     */
    var mutableLiveDataDelete = MutableLiveData<DataResponse<Objects>>()
    var liveDataDelete: LiveData<DataResponse<Objects>> = mutableLiveDataDelete

    var mutableLiveDataDeleteStatus = MutableLiveData<Boolean>(false)
    var liveDataDeleteStatus: LiveData<Boolean> = mutableLiveDataDeleteStatus

    /**
     * Null means the request failed or errored; otherwise it holds the parsed response with its
     * status and message.
     */
    var mutableLiveDataChangePassword = MutableLiveData<DataResponse<Objects>>()
    var liveDataChangePassword: LiveData<DataResponse<Objects>> = mutableLiveDataChangePassword

    fun logout() {
        // The wrapper routes the result to onSuccess, onFail or onError, and the response arrives
        // as an untyped object.
        WebServiceFactory.getInstance().logout()
            .enqueue(RetrofitNetworkHandling(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
                override fun onSuccess(call: Call<Any?>, response: Any?) {
                    try {
                        Log.d("test_api_response", "Logout onSuccess: " + response)
                        val gson = Gson()
                        // Serializing and then parsing again turns the untyped body into a typed
                        // DataResponse; a body whose status is true becomes a DataResponse with
                        // status true.
                        val jsonString = gson.toJson(response)
                        val logoutType: Type = AccountViewModelLogoutType().getType()
                        val logoutResponse: DataResponse<Objects> = gson.fromJson(jsonString, logoutType)
                        mutableLiveDataLogout.value = logoutResponse.status
                        Log.d("test_api_response", "Logout After onSuccess: " + response)
                    } catch (e: Exception) {
                    }
                }

                override fun onFail(call: Call<Any?>, response: Any?) {
                    Log.d("test_api_response", "Logout onFail:")
                    // Fail and error both publish false, so observers cannot tell them from a
                    // server-reported false status.
                    mutableLiveDataLogout.value = false
                }

                override fun onError(call: Call<Any?>, response: Any?) {
                    Log.d("test_api_response", "Logout onError:")
                    mutableLiveDataLogout.value = false
                }
            }))
    }

    fun setLogoutStatus(status: Boolean) {
        mutableLiveDataLogoutStatus.value = status
    }

    fun deleteAccount() {
        WebServiceFactory.getInstance().deleteAccount()
            .enqueue(RetrofitNetworkHandling(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
                override fun onSuccess(call: Call<Any?>, response: Any?) {
                    try {
                        val gson = Gson()
                        val jsonString = gson.toJson(response)
                        // A TypeToken subclass keeps the generic type DataResponse<Objects>, which
                        // Gson cannot get from a plain class at runtime.
                        val deleteAccountType: Type = AccountViewModelDeleteAccountType().getType()

                        val deleteResponse: DataResponse<Objects> = gson.fromJson(jsonString, deleteAccountType)

                        Log.d("test_api_response", "Delete try " + deleteResponse.status + ":")

                        mutableLiveDataDelete.value = deleteResponse
                    } catch (e: Exception) {
                    }
                }

                override fun onFail(call: Call<Any?>, response: Any?) {
                    Log.d("test_api_response", "Delete onFail:")
                    // Unlike changePassword, failures publish a DataResponse built from false
                    // rather than null.
                    mutableLiveDataDelete.value = DataResponse(false)
                }

                override fun onError(call: Call<Any?>, response: Any?) {
                    Log.d("test_api_response", "Delete onError:")
                    mutableLiveDataDelete.value = DataResponse(false)
                }
            }))
    }

    fun setDeleteStatus(status: Boolean) {
        mutableLiveDataDeleteStatus.value = status
    }

    /**
     * Passes all three strings to the service unchanged, with no local checks.
     */
    fun changePassword(current_password: String, new_password: String, confirm_password: String) {
        Log.d("ChangePassword: ", "changePassword requested")
        WebServiceFactory.getInstance().changePassword(current_password, new_password, confirm_password)
            .enqueue(RetrofitNetworkHandling(object : RetrofitNetworkHandling.ResponseCallback<Any?> {
                override fun onSuccess(call: Call<Any?>, response: Any?) {
                    try {
                        val gson = Gson()
                        val jsonString = gson.toJson(response)
                        val changePasswordType: Type = AccountViewModelChangePasswordType().getType()
                        val changePasswordResponse: DataResponse<Objects> = gson.fromJson(jsonString, changePasswordType)
                        mutableLiveDataChangePassword.setValue(changePasswordResponse)
                        Log.d(
                            "ChangePassword: ",
                            "ChangePassword Response: " + changePasswordResponse.status + " " + changePasswordResponse.message
                        )
                    } catch (e: Exception) {
                    }
                }

                override fun onFail(call: Call<Any?>, response: Any?) {
                    // Both fail and error publish null, so observers must handle a null response.
                    mutableLiveDataChangePassword.setValue(null)
                }

                override fun onError(call: Call<Any?>, response: Any?) {
                    mutableLiveDataChangePassword.setValue(null)
                }
            }))
    }
}
