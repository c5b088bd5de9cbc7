package com.valtavo.fastestvpnservice.screens.accountScreensAll

/**
 * Maps a position to the key built from that position and the item at it.
 */
class SubscriptionPackageItemKey<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    /**
     * The key includes the index, so moving an item changes its key.
     */
    override fun invoke(index: Int): Any = key(index, items[index])
}
