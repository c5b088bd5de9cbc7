package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

class AnySpecificScreenTVAnySpecificScreenTVInvokeLambdaInlinedItemsDefaultClosure4x7x1x1x2 constructor(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = key(items[index])
}
