// Stand-in for SkuDetailsParams, BillingFlowParams and AcknowledgePurchaseParams of
// com.android.billingclient.api (Google Play Billing 4.x): what a query, a purchase flow and an
// acknowledgement are asked for.
package com.android.billingclient.api

class SkuDetailsParams private constructor(val skuType: String, val skusList: List<String>) {

    class Builder internal constructor() {
        private var skuType = ""
        private var skusList = listOf<String>()

        fun setSkusList(skusList: List<String>) = apply { this.skusList = skusList.toList() }

        fun setType(type: String) = apply { skuType = type }

        /**
         * An unset type or list builds as empty here, where Play Billing's build() throws
         * IllegalArgumentException.
         */
        fun build() = SkuDetailsParams(skuType, skusList)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class BillingFlowParams private constructor(val skuDetails: SkuDetails) {

    class Builder internal constructor() {
        private var skuDetails: SkuDetails? = null

        fun setSkuDetails(skuDetails: SkuDetails) = apply { this.skuDetails = skuDetails }

        /**
         * Unset, this throws NullPointerException through !!, not Play Billing's
         * IllegalArgumentException.
         */
        fun build() = BillingFlowParams(skuDetails!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}

class AcknowledgePurchaseParams private constructor(val purchaseToken: String) {

    class Builder internal constructor() {
        private var purchaseToken: String? = null

        fun setPurchaseToken(purchaseToken: String) = apply { this.purchaseToken = purchaseToken }

        fun build() = AcknowledgePurchaseParams(purchaseToken!!)
    }

    companion object {
        @JvmStatic
        fun newBuilder() = Builder()
    }
}
