package com.valtavo.fastestvpnservice.screens.accountScreensAll

/**
 * Maps a position to the key of the item at that position.
 */
class SubscriptionFeatureItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * Throws IndexOutOfBoundsException when index is outside items; nothing checks bounds here.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
