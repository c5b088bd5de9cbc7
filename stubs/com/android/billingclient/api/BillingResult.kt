// Stand-in for com.android.billingclient.api.BillingResult (Google Play Billing 4.x): a response code.
package com.android.billingclient.api

class BillingResult(val responseCode: Int)
