/*
 * Gson type token for reading feedback replies as DataResponse of Objects.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.DataResponse
import java.util.Objects

internal class HomeViewModelFeedbackType :
    TypeToken<DataResponse<Objects>?>()
