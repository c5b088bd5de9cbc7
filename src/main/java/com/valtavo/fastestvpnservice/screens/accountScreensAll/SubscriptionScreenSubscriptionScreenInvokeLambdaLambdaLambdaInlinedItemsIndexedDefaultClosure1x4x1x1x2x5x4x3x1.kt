package com.valtavo.fastestvpnservice.screens.accountScreensAll

/**
 * Maps a position to the key built from that position and the item at it.
 */
class SubscriptionScreenSubscriptionScreenInvokeLambdaLambdaLambdaInlinedItemsIndexedDefaultClosure1x4x1x1x2x5x4x3x1<T>(
    private val key: (Int, T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
