package com.valtavo.fastestvpnservice.screens.accountScreensAll

// Maps a list index to the key of the item at that index.
class FavoriteServersItemKey(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {

    /**
     * index must lie within items, or this throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
