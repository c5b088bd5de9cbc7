package com.valtavo.fastestvpnservice.viewmodels

import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.IpInfo

internal class HomeViewModelGetIpOnSuccessTypeClosure1x1 :
    TypeToken<IpInfo?>()
