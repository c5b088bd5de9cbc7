/*
 * Connects to Google Play Billing as soon as the view model is created and, once setup succeeds,
 * looks up product details for the identifiers stored in preferences. Construction calls
 * startConnection, whose setup callback calls onLoadProductsClicked. That method queries in-app
 * products first and, only if that query succeeds, queries subscriptions with the same
 * identifiers. Results from both queries collect in one local list. The billing client is created
 * lazily with this object as its purchase listener.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.util.Log

import androidx.lifecycle.AndroidViewModel

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper

import de.blinkt.openvpn.core.App

class BillingViewModel(application: App) : AndroidViewModel(application), PurchasesUpdatedListener {

    val tag = "BillingViewModel"
    val prefHelper = BasePreferenceHelper(application.applicationContext)
    private lateinit var skuDetailsList: List<SkuDetails>

    /**
     * Built on first use, which is the startConnection call made from init; passing this as the
     * listener routes purchase updates to onPurchasesUpdated.
     */
    private val billingClient: BillingClient by lazy {
        BillingClient.newBuilder(application.applicationContext)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }

    /**
     * Because init starts the connection, every new instance opens a billing connection right
     * away.
     */
    init {
        Log.d("BillingViewModel", "init Billing")
        startConnection()
    }

    private fun startConnection() {
        Log.d(tag, "startConnection Billing")

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingServiceDisconnected() {
                Log.d(tag, "BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }

            override fun onBillingSetupFinished(billingResult: BillingResult) {

                // Products are loaded only when setup reports OK; any other response code is only
                // logged.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(tag, "onBillingSetupFinished")
                    Log.d(tag, "BILLING | startConnection | RESULT OK")
                    onLoadProductsClicked()
                } else
                    Log.d(tag, "BILLING | startConnection | RESULT: " + billingResult.responseCode)
            }
        })
    }


    private fun onLoadProductsClicked() {

        Log.d(tag, "onLoadProductsClicked Billing")
        val skus = ArrayList<String>()
        // Entries with a null identifier are skipped, so if no stored entry has an identifier the
        // query is sent with an empty list.
        for (skuData in prefHelper.featuresData) {
            if (skuData.identifier != null)
                skus.add(skuData.identifier!!)
        }

        for (s in skus)
            Log.d("skulist identidiers", s)

        val skuDetailsListsSubs = mutableListOf<SkuDetails>()
        // init in app product
        val skuDetailsParams = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP)
        // The subscription query sits inside this callback, so it runs only after the in-app query
        // returns OK with a non-null list.
        billingClient.querySkuDetailsAsync(skuDetailsParams.build()) { billingResult, skuDetailsList ->
            // process the result.
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                for (skuDetails in skuDetailsList)
                    skuDetailsListsSubs.add(skuDetails)

                // init subscription product
                skuDetailsParams.setType(BillingClient.SkuType.SUBS)
                billingClient.querySkuDetailsAsync(skuDetailsParams.build()) { response, listSku ->
                    // process the result.
                    if (response.responseCode == BillingClient.BillingResponseCode.OK && listSku != null)
                        for (skuDetails in listSku)
                            skuDetailsListsSubs.add(skuDetails)
                }
            }

        }

    }

    override fun onPurchasesUpdated(p0: BillingResult, p1: MutableList<Purchase>?) {
    }
}
