/*
 * Gson type token that lets a reply be read as IpInfo.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.IpInfo

internal class HomeViewModelIpInfoType :
    TypeToken<IpInfo?>()
