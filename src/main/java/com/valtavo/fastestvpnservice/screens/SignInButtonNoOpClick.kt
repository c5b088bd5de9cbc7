/*
 * Shared click callback object whose invocation has no effect.
 */
package com.valtavo.fastestvpnservice.screens


internal object SignInButtonNoOpClick: Function0<Unit> {
    // no-op default handler
    override fun invoke() {
    }
}
