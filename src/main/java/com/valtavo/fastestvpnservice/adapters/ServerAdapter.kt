/*
 * Binds each Server row of a list in one of several display modes chosen by selectedPosition: a
 * server row with a live ping time, a country row with a location count, an enabled-only server
 * row, or a server row without ping. convert sets the name text, starts an asynchronous ping where
 * the mode needs one, picks a coloured or gray flag, and installs a focus listener that restyles
 * the row. The ping callbacks and the bind share the ping TextView's tag, so late results land
 * only on the row still showing that address.
 */
package com.valtavo.fastestvpnservice.adapters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.stealthcopter.networktools.Ping
import com.stealthcopter.networktools.ping.PingResult
import com.stealthcopter.networktools.ping.PingStats
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.utils.Utils
import java.util.Locale

/**
 * Row rendering is driven entirely by selectedPosition and the Server fields; Context is used for
 * resource lookups, colours and flag drawables.
 */
class ServerAdapter(var context: Context, layoutResId: Int, data: MutableList<Server>?) :
    BaseQuickAdapter<Server, BaseViewHolder>(layoutResId, data) {
    /**
     * Mode switch read on every bind: 0 is country mode, 1 to 10, 55 and 65 are server modes, and
     * any other value leaves rows unbound apart from the focus listener. Callers must set it
     * before the data is bound or refreshed.
     */
    var selectedPosition = 0
    override fun convert(helper: BaseViewHolder?, item: Server?) {
        val countryImage: ImageView? = helper?.getView(R.id.ivCountry)
        val servername: TextView? = helper?.getView(R.id.vpn_name)
        val tvPing: TextView? = helper?.getView(R.id.textView12)
        val cardBG: CardView? = helper?.getView(R.id.card_bg)
        // Rows can take focus from key navigation, but a touch does not just move focus to them.
        helper?.itemView?.isFocusable = true
        helper?.itemView?.isFocusableInTouchMode = false

        // Any value from 1 to 10 gives the same server row with a live ping.
        if (selectedPosition in 1..10) {
            // Falls back to name when server_name is null.
            servername?.text = if (item?.server_name != null) {
                item.server_name
            } else {
                item?.name
            }

            val ip = item?.ip as String
            // Tagging the view with the address lets callbacks detect a recycled row; if the view
            // is rebound to another server before the ping returns, the tag no longer matches and
            // the stale result is dropped.
            tvPing?.tag = ip
            Ping.onAddress(ip).setTimeOutMillis(1000).doPing(object : Ping.PingListener {

                override fun onResult(pingResult: PingResult) {
                    // Callbacks may arrive off the main thread, so the text change is posted to
                    // the view's UI thread and shows timeTaken followed by " ms".
                    tvPing?.post { if (tvPing.tag == ip) tvPing.text = pingResult.timeTaken.toString() + " ms" }
                }

                override fun onFinished(pingStats: PingStats) {
                }

                override fun onError(e: Exception) {
                    // A failed ping clears the time rather than leaving an older value.
                    tvPing?.post { if (tvPing.tag == ip) tvPing.text = "" }
                }
            })

            val country = item.iso
            if (country != null) {
                // The flag is set only when a drawable named after the lowercased iso exists; for
                // iso "US" the lookup is for "us".
                if (context.resources.getIdentifier(country.lowercase(Locale.getDefault()), "drawable",
                        context.packageName) != 0 && countryImage != null) {
                    // Servers with enable equal to 1 get the normal flag, all others the gray one.
                    countryImage.setImageDrawable(if (item.enable == 1) {
                        Utils.getCountryFlag(context, country.lowercase())
                    } else {
                        Utils.getCountryFlagGray(context, country.lowercase())
                    })
                }
            }
        }
        else if (selectedPosition == 0) {
            servername?.text = item?.country
            // Shows the server count, e.g. totalServers 12 gives "12 Locations".
            tvPing?.text = "${item?.totalServers}" + " Locations"

            val country = item?.iso
            if (item != null && country != null && context.resources.getIdentifier(country.lowercase(
                    Locale.getDefault()),
                    "drawable",
                    context.packageName) != 0 && countryImage != null) {
                // Country mode judges the flag by enableServers rather than enable.
                countryImage.setImageDrawable(if (item.enableServers == 1) {
                    Utils.getCountryFlag(context, country.lowercase())
                } else {
                    Utils.getCountryFlagGray(context, country.lowercase())
                })
            }
        }
        else if (selectedPosition == 55) {
            // Only enabled servers are shown; a disabled item hides its card with GONE, and an
            // enabled one must set it back to VISIBLE because the view may be recycled from a
            // hidden row.
            if(item != null && item.enable == 1) {
                cardBG?.visibility = View.VISIBLE
                servername?.text = if (item.server_name != null) {
                    item.server_name
                } else {
                    item.name
                }

                val ip = item.ip as String
                tvPing?.tag = ip
                Ping.onAddress(ip).setTimeOutMillis(1000).doPing(object : Ping.PingListener {

                    override fun onResult(pingResult: PingResult) {
                        tvPing?.post { if (tvPing.tag == ip) tvPing.text = pingResult.timeTaken.toString() + " ms" }

                    }

                    override fun onFinished(pingStats: PingStats) {
                    }

                    override fun onError(e: Exception) {
                        tvPing?.post { if (tvPing.tag == ip) tvPing.text = "" }
                    }
                })

                val country = item.iso
                if (country != null && context.resources.getIdentifier(country.lowercase(
                        Locale.getDefault()),
                        "drawable",
                        context.packageName) != 0 && countryImage != null) {
                    countryImage.setImageDrawable(if (item.enable == 1) {
                        Utils.getCountryFlag(context, country.lowercase())
                    } else {
                        Utils.getCountryFlagGray(context, country.lowercase())
                    })
                }
            }
            else{
                cardBG?.visibility= View.GONE
            }
        }
        // A separate if, not part of the chain above; this mode shows name and flag but starts no
        // ping, so the ping text is left as it is.
        if (selectedPosition == 65) {
            servername?.text = if (item?.server_name != null) {
                item.server_name
            } else {
                item?.name
            }

            val country = item?.iso
            if (item != null && country != null && context.resources.getIdentifier(country.lowercase(
                    Locale.getDefault()),
                    "drawable",
                    context.packageName) != 0 && countryImage != null) {
                countryImage.setImageDrawable(if (item.enable == 1) {
                    Utils.getCountryFlag(context, country.lowercase())
                } else {
                    Utils.getCountryFlagGray(context, country.lowercase())
                })
            }
        }


        // Set again on each bind, replacing the previous listener, so it captures this row's
        // views; Context.getColor needs API 23, so below that only the background changes.
        helper?.itemView?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                cardBG?.background = context.resources.getDrawable(R.drawable.itemserver_background_tv)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    servername?.setTextColor(context.getColor(R.color.app_blue_color))
                    tvPing?.setTextColor(context.getColor(R.color.app_blue_color))
                }
            } else {
                // On losing focus the card goes back to a flat colour parsed from a hex string.
                cardBG?.setBackgroundColor(Color.parseColor("#06143B"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    servername?.setTextColor(context.getColor(R.color.white))
                    tvPing?.setTextColor(context.getColor(R.color.grayitem))
                }
            }
        }

    }
}
