/*
 * Loads the plan catalogue from the web service, pairs it with Play Billing SKU details, and
 * publishes plan rows through LiveData for the UI. It then launches purchases and reports each one
 * back to the server. Data flows as follows: getProducts saves the features and calls
 * startConnection. Once setup succeeds, onLoadProductsClicked queries INAPP and then SUBS SKUs,
 * and initProductList turns the merged list into SubscriptionPackageList rows. A finished purchase
 * reaches onPurchasesUpdated, becomes a Base64 receipt for create_subscription, and is
 * acknowledged. The companion selectedPosition is shared state: startConnection writes it,
 * initProductList reads it and then overwrites it with the preselected row.
 */
package com.valtavo.fastestvpnservice.viewmodels

import android.content.Context
import android.util.Base64
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClient.BillingResponseCode
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.valtavo.fastestvpnservice.beans.DataResponse
import com.valtavo.fastestvpnservice.beans.DataResponseServers
import com.valtavo.fastestvpnservice.beans.Features
import com.valtavo.fastestvpnservice.beans.ProductFeatures
import com.valtavo.fastestvpnservice.beans.ServerData
import com.valtavo.fastestvpnservice.beans.SubscriptionPackageList
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.retrofit.RetrofitNetworkHandling
import com.valtavo.fastestvpnservice.retrofit.WebServiceFactory
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Call

/**
 * The ViewModel is also the purchase listener of its own billing client, so every purchase result
 * from launchBillingFlow comes back into onPurchasesUpdated here.
 */
class SubscriptionViewModel(context: Context, activity: ComponentActivity) : ViewModel(),
    PurchasesUpdatedListener {

    companion object {
        /**
         * Lives in the companion, so all instances share one value. It is used as an index into
         * the SKU-ordered feature list built in initProductList.
         */
        var selectedPosition = 0
    }
    var mutableLiveDataProducts = MutableLiveData<DataResponse<ArrayList<ProductFeatures>>>()
    /**
     * A read-only view of the same object as mutableLiveDataProducts, so observers see every value
     * set on it.
     */
    var liveDataProducts: LiveData<DataResponse<ArrayList<ProductFeatures>>> = mutableLiveDataProducts
    /**
     * Receives the parsed server reply to create_subscription; it is set only when that reply
     * parses.
     */
    val mutableLiveDataSubscription = MutableLiveData<DataResponseServers<ArrayList<ServerData>?>>()

    var mutableLiveDataSkuDetails = MutableLiveData<List<SkuDetails>>()
    var liveDataSkuDetails: LiveData<List<SkuDetails>> = mutableLiveDataSkuDetails

    var mutableLiveDataProductsErrorStatus = MutableLiveData<Boolean?>()
    /**
     * Starts true so a loader shows until the products request ends. The catch branch of
     * getProducts leaves it unchanged.
     */
    var mutableLiveDataProductsLoader = MutableLiveData<Boolean?>(true)
    /**
     * Set true by create_subscription_Product while a receipt is sent. It is cleared only on
     * failure or error; success does not clear it here.
     */
    var mutableLiveDataProductsLoader2 = MutableLiveData<Boolean?>(false)
    var mutableLiveDataNumber = MutableLiveData<Int?>(0)

    val tag = "SubscriptionViewModel"
    /**
     * Features are saved through preferenceHelper in getProducts and read back through this helper
     * in onLoadProductsClicked.
     */
    val prefHelper = BasePreferenceHelper(context)
    /**
     * Holds the products in server order. featuresListSorted holds the same products reordered to
     * match the SKU list, featuresListSortedItems holds the features of the selected plan, and
     * selectPriceList holds the rows for the picker.
     */
    var featuresList = MutableLiveData<MutableList<ProductFeatures>>()
    var featuresListSorted = MutableLiveData<MutableList<ProductFeatures>>()
    var featuresListSortedItems = MutableLiveData<MutableList<Features>>()
    var selectPriceList = MutableLiveData<MutableList<SubscriptionPackageList>?>()


    /*Billing*/
    private var skuDetailsList: List<SkuDetails>? = null
    /**
     * Built lazily on first use, normally by startConnection. It passes this ViewModel as the
     * listener and enables pending purchases so those are reported too.
     */
    private val billingClient by lazy {
        BillingClient.newBuilder(context)
            .setListener(this)
            .enablePendingPurchases()
            .build()
    }
    private var context: Context = context
    private var activity: ComponentActivity = activity
    var preferenceHelper = BasePreferenceHelper(context)

    // set the selected price
    fun setSelectedPosition(num: Int) {
        Log.d("test_plan", "[1] num = " + num)
        // postValue is safe from any thread, but observers get the number only after the main
        // thread runs, not at once.
        mutableLiveDataNumber.postValue(num)
        Log.d("test_plan", "[2] num = " + num)
    }

    fun setProductsData(
        products: DataResponse<ArrayList<ProductFeatures>>
    ) {
        mutableLiveDataProducts.value = products
    }

    /**
     * The Retrofit callback delivers an untyped object. onSuccess turns it back into JSON and
     * parses it again with a TypeToken, because a plain class literal cannot carry the generic
     * DataResponse<ArrayList<ProductFeatures>> type.
     */
    fun getProducts(onProductResult: () -> Unit) {

        WebServiceFactory.getInstance().getProducts()
            .enqueue(RetrofitNetworkHandling(object :
                RetrofitNetworkHandling.ResponseCallback<Any> {
                override fun onSuccess(call: Call<Any>?, response: Any?) {
                    try {
                        val gsonData = Gson().toJson(response, Any::class.java)
                        var responseData: DataResponse<ArrayList<ProductFeatures>> =
                            Gson().fromJson(gsonData, object : TypeToken<DataResponse<ArrayList<ProductFeatures>?>>() {}.type)
                        Log.d(
                            "test_api_response_p",
                            "Products try = " + responseData.status + " " + responseData.message + " " + responseData.data?.size
                        )
                        // The features must be saved before startConnection, because the billing
                        // query later builds its SKU list from the saved identifiers, not from
                        // featuresList.
                        responseData?.data?.let {
                            preferenceHelper.saveFeaturesData(it)
                            featuresList.value = it
                        }
                        if (responseData.data?.size == 0) {
                            mutableLiveDataProductsLoader.value = false
                        }
                        // The loader is cleared for any response that parses, including one with
                        // an empty or null data list.
                        mutableLiveDataProductsLoader.value = false

                        mutableLiveDataProducts.value = responseData
                        mutableLiveDataProductsErrorStatus.value = false

                        // the plan chosen on the package screen, not this class's companion value
                        startConnection(com.valtavo.fastestvpnservice.customItems.selectedPosition)

                    } catch (e: Exception) {
                        Log.d("test_api_response", "Products catch:")
                        // A parse failure flags the error, but unlike onFail and onError it leaves
                        // the products loader as it was.
                        mutableLiveDataProductsErrorStatus.value = true
                    }
                }

                // Both transport failure paths set the error flag and hide the loader; neither
                // starts the billing connection.
                override fun onFail(call: Call<Any?>?, response: Any?) {
                    Log.d(
                        "test_api_response",
                        "Products onFail: "
                    )
                    mutableLiveDataProductsErrorStatus.value = true
                    mutableLiveDataProductsLoader.value = false
                }

                override fun onError(call: Call<Any?>?, response: Any?) {
                    Log.d(
                        "test_api_response",
                        "Products onError: "
                    )
                    mutableLiveDataProductsErrorStatus.value = true
                    mutableLiveDataProductsLoader.value = false
                }
            }))
    }

    /**
     * Sends the receipt to the server. orderId arrives as transaction_id and the Base64 JSON as
     * receipt_data. Parse exceptions on success are only logged, so mutableLiveDataSubscription
     * keeps its old value.
     */
    fun create_subscription(transaction_id : String, receipt_data : String, productId : String){
        Log.d("test_api_response", "create_subscription params = "+ transaction_id + " " + productId)
        WebServiceFactory.getInstance().createSubscription(transaction_id, receipt_data, productId)
            .enqueue(RetrofitNetworkHandling(object :
                RetrofitNetworkHandling.ResponseCallback<Any> {
                override fun onSuccess(call: Call<Any?>?, response: Any?) {
                    try {
                        Log.d("test_api_response", "create_subscription try = "+ response)
                        val gsonData = Gson().toJson(response, Any::class.java)
                        var responseData : DataResponseServers<ArrayList<ServerData>?> = Gson().fromJson(gsonData, object : TypeToken<DataResponseServers<ArrayList<ServerData>?>>() {}.type)
                        Log.d("test_api_response", "create_subscription try = " + responseData.status + " " + responseData.message)
                        responseData?.let {
                            mutableLiveDataSubscription.value = it
                        }

                    } catch (e: Exception) {
                        Log.d("test_api_response", "create_subscription catch = "+ response)
                    }
                }

                override fun onFail(call: Call<Any?>?, response: Any?) {
                    Log.d("test_api_response", "create_subscription onFail = "+ response)
                    // Clears the loader raised in create_subscription_Product so the UI stops
                    // waiting after a failed send.
                    mutableLiveDataProductsLoader2.value = false
                }

                override fun onError(call: Call<Any?>?, response: Any?) {
                    Log.d("test_api_response","create_subscription onError = "+ response)
                    mutableLiveDataProductsLoader2.value = false
                }
            }))
    }


    /**
     * Stores the position in the companion before connecting, because initProductList reads it
     * later from an async callback. A failed setup or a disconnect is only logged; nothing
     * retries.
     */
    fun startConnection(selectedPosition: Int) {
        SubscriptionViewModel.selectedPosition = selectedPosition
        Log.d(tag, "startConnection Billing")
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingResponseCode.OK) {
                    Log.d(tag, "onBillingSetupFinished")
                    Log.d(tag, "BILLING | startConnection | RESULT OK")
                    // Runs only after an OK setup result, so the SKU queries never run on an
                    // unready client.
                    onLoadProductsClicked()
                } else Log.d(
                    tag,
                    "BILLING | startConnection | RESULT: ${billingResult.responseCode}"
                )
            }

            override fun onBillingServiceDisconnected() {
                Log.d(tag, "BILLING | onBillingServiceDisconnected | DISCONNECTED")
            }
        })
    }

    /**
     * The SKU ids come from each saved feature's identifier, and null identifiers are skipped. If
     * no features were saved, the query runs with an empty list.
     */
    private fun onLoadProductsClicked() {
        Log.d(tag, "onLoadProductsClicked Billing")
        val skuList = mutableListOf<String>()
        prefHelper.getFeaturesData()?.forEach {
            it.identifier?.let { it1 -> skuList.add(it1) }
        }

        skuList.forEach {
            Log.d("skulist identidiers", it)
        }
        val skuDetailsListTotal = mutableListOf<SkuDetails>()
        val params1 = SkuDetailsParams.newBuilder()
        // One builder is reused for both queries, so the second query keeps the same SKU list and
        // changes only the type.
        params1.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)

        // The SUBS query is issued only inside a successful INAPP callback. If INAPP fails or
        // returns null, nothing is posted. The merged list holds INAPP results first, then SUBS
        // results, each in returned order; the later indexes depend on this order.
        billingClient.querySkuDetailsAsync(params1.build())
        { billingResult1, skuDetailsList1 ->
            if (billingResult1.responseCode == BillingResponseCode.OK && skuDetailsList1 != null) {
                /*list1 - Inapp query*/
                skuDetailsList1.forEach {
                    Log.d(tag, "[1st] ${it.title} Billing")
                    skuDetailsListTotal.add(it)
                }
                params1.setType(BillingClient.SkuType.SUBS)
                billingClient.querySkuDetailsAsync(
                    params1.build()
                ) {
                        billingResult2,
                        skuDetailsList2 ->
                    if (billingResult2.responseCode == BillingResponseCode.OK && skuDetailsList2 != null) {
                        /*list2 - Subs query*/
                        skuDetailsList2.forEach {
                            Log.d(tag, "[2nd] ${it.title} Billing")
                            skuDetailsListTotal.add(it)
                        }
                        // postValue is used because the billing callback is not assumed to run on
                        // the main thread.
                        mutableLiveDataSkuDetails.postValue(skuDetailsListTotal)
                        initProductList(skuDetailsList = skuDetailsListTotal)
                    }
                }
            }
        }
    }

    /**
     * selectedPosition here is the parameter, which hides the companion value, and it indexes the
     * list passed in. An empty list launches nothing, and the purchase result arrives in
     * onPurchasesUpdated.
     */
    fun subscriptionProduct(
        selectedPosition : Int,
        skuDetailsListsSubs : List<SkuDetails>,
        activity: ComponentActivity){
        Log.d(tag, "subscriptionProduct Billing $skuDetailsListsSubs")
        if (skuDetailsListsSubs.isNotEmpty()) {
            Log.d(tag, "subscriptionProduct IN Billing")
            val billingParams = BillingFlowParams.newBuilder()
                .setSkuDetails(skuDetailsListsSubs[selectedPosition])
                .build()
            billingClient.launchBillingFlow(activity, billingParams)
        }
    }

    private fun initProductList(skuDetailsList: List<SkuDetails>?) {
        Log.d("test_subscription_list", "skuDetailsList size = " + skuDetailsList?.size)
        this.skuDetailsList = skuDetailsList
        if (skuDetailsList!!.size > 0) {
            Log.d("test_subscription_list", "skuDetailsList[2] size = " + skuDetailsList?.size)
            val result: MutableList<SkuDetails> = mutableListOf()
            var productFeatures = ArrayList<ProductFeatures>()
            var packageList = mutableListOf<SubscriptionPackageList>()

            // For each SKU in turn, every feature whose identifier equals the sku is added, so
            // productFeatures follows SKU order. For example, SKUs [b, a] and features [a, b] give
            // [feature b, feature a]. A feature with no matching SKU is left out.
            featuresList.value?.let {
                skuDetailsList?.forEachIndexed { index, product ->
                    it.forEachIndexed { index2, productFeature ->
                        if (product.sku == productFeature.identifier) {
                            Log.d("test_subscription_list", "Equal => " + index + " + " + index2)
                            productFeatures.add(it[index2])
                            Log.d("test_subscription_list", "featuresList: " + it[index2].title + " " + productFeatures.last()?.title)
                        }
                    }
                }
            }

            featuresListSorted.postValue(productFeatures)

            Log.d(
                "test_subscription_list",
                "featuresListSorted size = " + featuresListSorted.value?.size
            )
            var selected = false
            var periods = "P1W" // periods = P3D or P1W

            // Reads the companion position set by startConnection, or by an earlier call to this
            // method, to choose which plan's features to show.
            if (productFeatures[selectedPosition] != null) {
                productFeatures[selectedPosition]?.let {
                    var itemSorted = it.features
                    if (itemSorted != null) {
                        featuresListSortedItems.postValue(itemSorted)
                    }
                }
            }
            // With two or more SKUs, row 1 is preselected; with a single SKU, row 0 is. For
            // example, three SKUs give flags false, true, false.
            skuDetailsList?.forEachIndexed { k, skuDetailList ->
                selected = if (skuDetailsList!!.size > 1) {
                    k == 1
                } else {
                    k == 0
                }
                // "P3D" stays "P3D"; every other trial period, including none, becomes "P1W".
                periods = when (skuDetailList.freeTrialPeriod) {
                    "P3D" -> "P3D"
                    "P1W" -> "P1W"
                    else -> "P1W"
                }
                if (skuDetailList != null) {
                    // The row title comes from the feature at the same index in SKU order. It
                    // falls back to the SKU title only when that entry is null.
                    val planType = productFeatures[k]?.title ?: skuDetailList.title
                    val desc = skuDetailList.description
                    val price = skuDetailList.price

                    packageList.add(
                        SubscriptionPackageList(
                            planType, "Auto-Renewable", desc, price, mutableStateOf(selected)
                        )
                    )
                }
            }
            // Stores the index of the preselected row into the companion selectedPosition. In the
            // three-SKU example this gives 1, and that index later drives subscriptionProduct and
            // the next feature lookup.
            var i = 0
            packageList?.forEach {
                Log.d(
                    "test_subscription_list",
                    "" + it.packageDuration + " " + it.planType + " " + it.desc + " " + it.price + " " + it.isSelected.value
                )
                if (it.isSelected.value) {
                    selectedPosition = i
                }
                i++
            }
            selectPriceList.postValue(packageList)
        }
    }

    /**
     * The billing result code is not checked. Any non-empty purchase list is sent to the server.
     * acknowledgePurchases is then called even when purchases is null, because it handles null
     * itself.
     */
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        if (purchases != null && purchases.size > 0) {
            Log.d("purchases_product", purchases.toString())
            parseDataAndMakeApiCall(purchases)
        }

        acknowledgePurchases(purchases)

    }

    private fun parseDataAndMakeApiCall(purchases: MutableList<Purchase>) {
        try {
            // The purchases are turned into JSON with Gson, and the fields are read from the first
            // element through the nested "zzc" and "nameValuePairs" objects. A missing key throws
            // JSONException, which is caught below, so no server call is made.
            val jArray = JSONArray(Gson().toJson(purchases))
            val jObj = jArray.getJSONObject(0)
            var orderId = jObj.getJSONObject("zzc").getJSONObject("nameValuePairs")
                .getString("orderId")
            var productId: String = jObj.getJSONObject("zzc").getJSONObject("nameValuePairs")
                .getString("productId")
            var packageName = jObj.getJSONObject("zzc").getJSONObject("nameValuePairs")
                .getString("packageName")
            var purchaseToken = jObj.getJSONObject("zzc").getJSONObject("nameValuePairs")
                .getString("purchaseToken")

            // Takes the text after the last dot, so "a.b.monthly" gives "monthly". With no dot,
            // lastIndexOf returns -1 and the whole id is kept. The value is only logged.
            val shortProductId = productId.substring(productId.lastIndexOf('.') + 1)
            Log.d("purchases_product", shortProductId.toString())

            val json = JSONObject()
            json.put("orderId", orderId)
            json.put("productId", productId)
            json.put("packageName", packageName)
            json.put("purchaseToken", purchaseToken)
            val jsonString = json.toString()
            val data = jsonString.toByteArray(Charsets.UTF_8)
            // NO_PADDING drops the trailing '=' characters. Without NO_WRAP, Android's encoder
            // still adds line breaks to the output.
            val base64 = Base64.encodeToString(
                data,
                Base64.NO_PADDING
            )

            // The order id is sent as the transaction id, and the full productId is sent, not the
            // shortened one.
            create_subscription_Product(orderId, base64, productId)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Raises loader2 before the request. create_subscription clears it only on its fail or error
     * paths.
     */
    private fun create_subscription_Product(
        orderId: String,
        base64: String,
        productId: String
    ) {
        Log.d("purchases_product", "$orderId, $productId")
        mutableLiveDataProductsLoader2.value = true

        create_subscription(orderId, base64, productId)
    }

    /**
     * Only the first purchase is considered. It is acknowledged only when its state is PURCHASED
     * and it is not yet acknowledged, so pending purchases are skipped. The outcome is only
     * logged.
     */
    private fun acknowledgePurchases(purchases: MutableList<Purchase>?) {
        val purchase = purchases?.firstOrNull()
        if (purchase != null && !purchase.isAcknowledged && purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
            val acknowledgePurchaseParams =
                AcknowledgePurchaseParams
                    .newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()

            billingClient.acknowledgePurchase(acknowledgePurchaseParams) {
                if (it.responseCode == BillingResponseCode.OK)
                    Log.d(
                        "purchases_product",
                        "AcknowledgePurchases success, responseCode: ${it.responseCode}"
                    )
                else
                    Log.d(
                        "purchases_product",
                        "Can't allowMultiplePurchases, responseCode: ${it.responseCode}"
                    )

            }
        }
    }
}
