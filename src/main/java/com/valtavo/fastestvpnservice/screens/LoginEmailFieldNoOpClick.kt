/*
 * Click callback for the email field that does nothing when invoked.
 */
package com.valtavo.fastestvpnservice.screens

internal object LoginEmailFieldNoOpClick : () -> Unit {
    override fun invoke() {}
}
