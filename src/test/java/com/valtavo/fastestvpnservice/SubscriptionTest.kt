/*
 * Robolectric tests of SubscriptionViewModel. Each test starts an API server, signs ann in on the
 * free plan, and drives the store flow through BillingClient's test hooks, which list the store's
 * purchases and make the next purchase paid. Every test loads the products first, because
 * subscriptionProduct takes the sku list that loading returns.
 */
package com.valtavo.fastestvpnservice

import android.os.Looper
import androidx.activity.ComponentActivity
import com.android.billingclient.api.BillingClient
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.stubs.ApiServer
import com.valtavo.fastestvpnservice.viewmodels.SubscriptionViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubscriptionTest {
    private lateinit var api: ApiServer
    private lateinit var activity: ComponentActivity
    private lateinit var vm: SubscriptionViewModel

    @Before
    fun openTheSubscriptionScreen() {
        api = startApi()
        // Precondition: the account starts on the free plan.
        assertEquals("free", signIn("ann@example.com").product?.identifier)
        activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        vm = SubscriptionViewModel(activity, activity)
    }

    @After
    fun stop() = api.stop()

    /**
     * Requests the products and returns the sku details the view model publishes; the !! fails the
     * test if none arrive.
     */
    private fun loadProducts() = answer(vm.liveDataSkuDetails) { vm.getProducts {} }!!

    /**
     * Logs in again so the plan is read back from the API.
     */
    private fun plan() = logIn("ann@example.com", "secret1")!!.data!!.product?.identifier

    @Test
    fun theProductsLoadFromTheApiAndTheStore() {
        val skus = loadProducts()
        // The free product comes from the API but has no store sku, so skus holds only the two
        // paid products.
        assertEquals(listOf("free", "fastestvpn_monthly", "fastestvpn_yearly"), vm.liveDataProducts.value!!.data!!.map { it.identifier })
        assertEquals(listOf("free", "fastestvpn_monthly", "fastestvpn_yearly"), BasePreferenceHelper(activity).featuresData.map { it.identifier })
        assertEquals(listOf("fastestvpn_monthly", "fastestvpn_yearly"), skus.map { it.sku })
        // Prices arrive after the skus, so the test waits for them.
        waitUntil { vm.selectPriceList.value != null }
        assertEquals(listOf("Monthly" to "$10.00", "Yearly" to "$40.00"), vm.selectPriceList.value!!.map { it.planType to it.price })
    }

    @Test
    fun aPurchaseTheStoreAnswersUnpaidLeavesTheFreePlan() {
        val skus = loadProducts()
        val before = BillingClient.purchasesForTest().size
        // Index 1 picks the yearly sku, as the paid test below shows.
        vm.subscriptionProduct(1, skus, activity)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("free", plan())
        // An unpaid purchase adds nothing to the store's purchases and sends nothing to the API.
        assertEquals(before, BillingClient.purchasesForTest().size)
        assertEquals(emptyList<String>(), api.received.map { it["endpoint"] })
    }

    @Test
    fun aPaidPurchaseIsAcknowledgedSentToTheApiAndMovesTheAccountToThePaidPlan() {
        val skus = loadProducts()
        // Makes the store answer the next purchase as paid.
        BillingClient.payNextPurchaseForTest()
        val subscribed = answer(vm.mutableLiveDataSubscription) { vm.subscriptionProduct(1, skus, activity) }!!
        assertTrue(subscribed.status)
        assertTrue(BillingClient.purchasesForTest().last().isAcknowledged)
        // Exactly one call reaches the API, and it carries the yearly product.
        assertEquals(listOf("create-subscription" to "fastestvpn_yearly"), api.received.map { it["endpoint"] to it["productId"] })
        assertEquals("fastestvpn_yearly", plan())
    }
}
