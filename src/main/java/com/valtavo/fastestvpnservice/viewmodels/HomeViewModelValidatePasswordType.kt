/*
 * Gson type token for a DataResponse whose data is a nullable TokenResponse, so the generic type
 * survives erasure.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.TokenResponse

internal class HomeViewModelValidatePasswordType :
    TypeToken<DataResponse<TokenResponse?>?>()
