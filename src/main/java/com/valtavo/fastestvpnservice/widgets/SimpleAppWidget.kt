/*
 * A home-screen widget that shows whether the user is signed in. A normal update reads the saved
 * loggedInState. ACTION_LOGIN and ACTION_LOGOUT broadcasts take the state from the action itself
 * and refresh every instance of this widget.
 */
package com.valtavo.fastestvpnservice.widgets

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

class SimpleAppWidget : AppWidgetProvider() {

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        updateWidgets(context, appWidgetManager, appWidgetIds, BasePreferenceHelper(context).loggedInState)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // super.onReceive still passes the standard widget broadcasts, such as APPWIDGET_UPDATE,
        // on to onUpdate.
        super.onReceive(context, intent)
        if (intent.action == ACTION_LOGIN || intent.action == ACTION_LOGOUT) {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The ids of every placed instance of this provider are looked up here, since this
            // path has no appWidgetIds argument.
            val appWidgetIds = appWidgetManager.getAppWidgetIds(ComponentName(context, SimpleAppWidget::class.java))
            updateWidgets(context, appWidgetManager, appWidgetIds, intent.action == ACTION_LOGIN)
        }
    }

    private fun updateWidgets(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray, isLoggedIn: Boolean) {
        // One RemoteViews is built and applied to all ids at once, so every instance shows the
        // same text.
        val views = RemoteViews(context.packageName, R.layout.simple_app_widget)
        views.setTextViewText(
            R.id.widget_status,
            context.getString(if (isLoggedIn) R.string.widget_signed_in else R.string.widget_signed_out)
        )
        appWidgetManager.updateAppWidget(appWidgetIds, views)
    }

    companion object {
        const val ACTION_LOGIN = "ACTION_LOGIN"
        const val ACTION_LOGOUT = "ACTION_LOGOUT"
    }
}
