package com.valtavo.fastestvpnservice.screens.accountScreensAll

/**
 * Maps a position to the key of the item at that position.
 */
class SubscriptionScreenSubscriptionScreenInvokeLambdaLambdaLambdaInlinedItemsDefaultClosure1x4x1x1x2x5x4x1x2<T>(
    private val key: (T) -> Any,
    private val items: List<T>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
