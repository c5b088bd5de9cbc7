/*
 * Click callback for the password field that does nothing when invoked.
 */
package com.valtavo.fastestvpnservice.screens

internal object LoginPasswordFieldNoOpClick : () -> Unit {
    override fun invoke() {}
}
