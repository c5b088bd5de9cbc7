package com.valtavo.fastestvpnservice.screensTV.settingsScreenAll

// Default content type: no type for any item
object AnySpecificScreenTVAnySpecificScreenTVInvokeLambdaInlinedItemsDefaultClosure4x7x1x1x1 : (Any?) -> Any? {
    override operator fun invoke(it: Any?): Any? = null
}
