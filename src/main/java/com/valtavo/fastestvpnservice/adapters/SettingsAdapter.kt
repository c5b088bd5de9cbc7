/*
 * Binds SettingsData rows showing an icon and a label, styled on focus the same way as the server
 * rows. Each bind loads the icon through the flag helper keyed by iconItem and sets a listener
 * that swaps background and text colour.
 */
package com.valtavo.fastestvpnservice.adapters

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.SettingsData
import com.valtavo.fastestvpnservice.utils.Utils
import java.util.ArrayList

class SettingsAdapter(var context: Context, layoutResId: Int, data: ArrayList<SettingsData>?) :
    BaseQuickAdapter<SettingsData, BaseViewHolder>(layoutResId, data) {

    override fun convert(helper: BaseViewHolder?, item: SettingsData?) {
        val iconView: ImageView? = helper?.getView(R.id.ivIconItem)
        val iconName: TextView? = helper?.getView(R.id.item_name)
        val cardBG: CardView? = helper?.getView(R.id.card_bg)
        helper?.itemView?.isFocusable = true
        helper?.itemView?.isFocusableInTouchMode = false

        // The icon is loaded by the same helper used for country flags, with iconItem as the name;
        // a null item produces the string "null".
        iconView?.setImageDrawable(Utils.getCountryFlag(context, "${item?.iconItem}"))
        iconName?.text = item?.iconName

        // Focus swaps in the highlighted background and, on API 23 and above, the blue label
        // colour; losing focus restores the flat background and white text.
        helper?.itemView?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                cardBG?.background = context.resources.getDrawable(R.drawable.itemserver_background_tv)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    iconName?.setTextColor(context.getColor(R.color.app_blue_color))
                }
            } else {
                cardBG?.setBackgroundColor(Color.parseColor("#06143B"))
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    iconName?.setTextColor(context.getColor(R.color.white))
                }
            }
        }
    }

}
