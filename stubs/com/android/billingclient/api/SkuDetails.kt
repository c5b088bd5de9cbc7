// Stand-in for com.android.billingclient.api.SkuDetails (Google Play Billing 4.x): a product's store details.
package com.android.billingclient.api

/**
 * Built from fields here; the library's SkuDetails is built from a JSON string.
 */
class SkuDetails(
    val sku: String,
    val type: String,
    val title: String,
    val price: String,
    val description: String,
    val freeTrialPeriod: String
)
