/*
 * Gson type token for reading a sign-up reply as a DataResponse carrying a UserResponse.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.UserResponse

internal class SignUpViewModelSignUpType :
    TypeToken<DataResponse<UserResponse>>()
