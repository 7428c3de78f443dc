/*
 * Stand-in for Google Play Billing KTX (com.android.billingclient:billing-ktx): the suspend form
 * of acknowledgePurchase that InAppManager calls. It waits for the stand-in BillingClient's answer.
 */
package com.android.billingclient.api

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

suspend fun BillingClient.acknowledgePurchase(params: AcknowledgePurchaseParams): BillingResult =
    suspendCoroutine { continuation ->
        acknowledgePurchase(params) { result -> continuation.resume(result) }
    }
