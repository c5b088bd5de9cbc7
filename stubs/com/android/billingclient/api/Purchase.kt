// Stand-in for com.android.billingclient.api.Purchase (Google Play Billing 4.x). Its JSON is kept in a
// field named zzc, as in the released library, because SubscriptionViewModel reads it through Gson by
// that name (zzc.nameValuePairs.orderId/productId/packageName/purchaseToken).
package com.android.billingclient.api

import org.json.JSONObject

class Purchase(originalJson: String) {

    object PurchaseState {
        const val PURCHASED = 1
    }

    private val zzc = JSONObject(originalJson)

    val purchaseState: Int
        get() = zzc.getInt("purchaseState")

    val purchaseToken: String
        get() = zzc.getString("purchaseToken")

    val isAcknowledged: Boolean
        get() = zzc.getBoolean("acknowledged")

    internal fun acknowledge() {
        zzc.put("acknowledged", true)
    }
}
