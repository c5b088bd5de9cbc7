// Stand-in for com.android.billingclient.api.BillingClient (Google Play Billing 4.x, SkuDetails API).
// It sells from its own small catalogue of the stand-in API server's paid plans, answers on the main
// thread, and its purchase flow answers USER_CANCELED with nothing bought unless a test has called
// payNextPurchaseForTest().
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.util.UUID

class BillingClient private constructor(
    private val context: Context,
    private val listener: PurchasesUpdatedListener
) {

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    class Builder internal constructor(private val context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        /**
         * Does nothing, and build() checks neither this nor the listener beyond !!. The Play
         * Billing builder throws IllegalArgumentException when pending purchases are not enabled
         * or no listener is set.
         */
        fun enablePendingPurchases() = this

        fun build() = BillingClient(context, listener!!)
    }

    private val main = Handler(Looper.getMainLooper())

    fun startConnection(listener: BillingClientStateListener) {
        // Always OK, without reaching Google Play, which may report an error.
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK)) }
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val found = catalogue.filter { it.type == params.skuType && it.sku in params.skusList }.toMutableList()
        main.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), found) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        // Shows no purchase screen and ignores activity, unlike Google Play.
        if (!payNext) {
            main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null) }
            return BillingResult(BillingResponseCode.OK)
        }
        payNext = false
        val purchase = Purchase(
            JSONObject()
                .put("orderId", "GPA." + UUID.randomUUID())
                .put("packageName", context.packageName)
                .put("productId", params.skuDetails.sku)
                .put("purchaseTime", System.currentTimeMillis())
                .put("purchaseState", Purchase.PurchaseState.PURCHASED)
                .put("purchaseToken", UUID.randomUUID().toString())
                .put("acknowledged", false)
                .toString()
        )
        purchases.add(purchase)
        main.post { listener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase)) }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        val purchase = purchases.find { it.purchaseToken == params.purchaseToken }
        purchase?.acknowledge()
        val code = if (purchase != null) BillingResponseCode.OK else BillingResponseCode.ITEM_NOT_OWNED
        main.post { listener.onAcknowledgePurchaseResponse(BillingResult(code)) }
    }

    companion object {
        private val catalogue = listOf(
            SkuDetails("fastestvpn_monthly", SkuType.SUBS, "Monthly", "$10.00", "FastestVPN, billed every month", ""),
            SkuDetails("fastestvpn_yearly", SkuType.SUBS, "Yearly", "$40.00", "FastestVPN, billed every year", "P1W")
        )
        private val purchases = mutableListOf<Purchase>()
        private var payNext = false

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        // For tests only: the next purchase flow is paid (OK, one PURCHASED, unacknowledged purchase).
        @JvmStatic
        fun payNextPurchaseForTest() {
            payNext = true
        }

        // For tests only: the purchases made so far.
        @JvmStatic
        fun purchasesForTest(): List<Purchase> = purchases.toList()
    }
}
