/*
 * Callback passed to getProducts that sets the shared loader flag to false.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import java.util.concurrent.atomic.AtomicReference

internal class SubscriptionProductsLoadedAction(private val isLoaderShow: AtomicReference<Boolean?>): () -> Unit {
    override fun invoke(): Unit { isLoaderShow.set(false) }
}
