/*
 * Gson type token for a DataResponseNotification holding a list of Notification, so the element
 * type survives erasure.
 */
package com.valtavo.fastestvpnservice.viewmodels

import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.DataResponseNotification
import com.valtavo.fastestvpnservice.beans.Notification

internal class NotificationViewModelNotificationsType :
    TypeToken<DataResponseNotification<List<Notification>>>()
