package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

class AnySpecificScreenTVAnySpecificScreenTVInvokeLambdaInlinedItemsIndexedDefaultClosure4x4x1x1x2 constructor(
    private val items: List<Any?>,
) : (Int) -> Any? {
    // Default content type: the item is read, but no type is given
    override operator fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
