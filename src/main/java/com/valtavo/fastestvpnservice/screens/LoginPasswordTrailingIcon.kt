/*
 * Trailing icon of the password field, written against the Compose Composer API directly. It
 * builds an icon button whose click handler is kept in the composer's remembered slot, and it
 * wraps that work in optional trace events. The handler and the icon share one visibility state,
 * so a click flips the state and the icon redraws.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda

internal class LoginPasswordTrailingIcon(private val readOnly: Boolean?, private val passwordVisible: MutableState<Boolean>): @Composable (Composer, Int) -> Unit {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        // The body is skipped only when the changed mask reports no change and the composer allows
        // skipping; otherwise it composes.
        if((changed and 0b1011) != 0b0010 || !composer.skipping)  {
            if(isTraceInProgress()) traceEventStart(-124782975, changed, -1, "com.valtavo.fastestvpnservice.screens.Login.<anonymous>.<anonymous>.<anonymous>.<anonymous> (LoginScreen.kt:355)")
            // The description follows the state: a visible password reads Hide Password, and a
            // hidden one reads Show Password.
            val description = if(passwordVisible.value) "Hide Password" else "Show Password"
            // click handler is remembered and recreated only when readOnly or the visibility state changes
            composer.startReplaceableGroup(511388516)
            sourceInformation(composer, "CC(remember)P(1,2):Composables.kt#9igjgp")
            val invalid = composer.changed(readOnly) or composer.changed(passwordVisible)
            var onClick = composer.rememberedValue()
            // A new handler is built on first composition, when the slot is Empty, or after either
            // input changes. A null readOnly counts as not read-only because of the == true check.
            if(invalid || onClick == Composer.Empty) {
                onClick = LoginPasswordToggleClick(readOnly == true, passwordVisible)
                composer.updateRememberedValue(onClick)
            }
            composer.endReplaceableGroup()
            @Suppress("UNCHECKED_CAST")
            IconButton(onClick as () -> Unit, content = LoginPasswordToggleIcon(description, passwordVisible))
            if(isTraceInProgress()) traceEventEnd()
        }
        else {
            // Nothing changed, so the output from the previous composition is kept.
            composer.skipToGroupEnd()
        }
    }

}
