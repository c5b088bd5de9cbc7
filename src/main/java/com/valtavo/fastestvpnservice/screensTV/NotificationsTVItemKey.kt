package com.valtavo.fastestvpnservice.screensTV

// Maps an item index to the key of the item at that index.
class NotificationsTVItemKey(private val key: kotlin.Function1<kotlin.Any?, kotlin.Any?>, public val items: List<Any?>) : kotlin.Function1<kotlin.Int, kotlin.Any?> {
    override fun invoke(index: kotlin.Int): kotlin.Any? {

        val result = key(items[index])
        return result
    }
}
