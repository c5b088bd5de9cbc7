package com.valtavo.fastestvpnservice.screens.accountScreensAll

// Maps a list index to the key of the item at that index.
class FavoriteServersScreenFavoriteServersInvokeLambdaInlinedItemsDefaultClosure1x1x1x1x1x2(
    private val key: (Any) -> Any,
    private val items: List<Any>
) : Function1<Int, Any> {

    override fun invoke(index: Int): Any = key(items[index])
}
