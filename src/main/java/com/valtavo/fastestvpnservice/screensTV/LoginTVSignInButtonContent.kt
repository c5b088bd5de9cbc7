/*
 * Draws the sign-in button's label centred in the button's box. The text is white normally and
 * blue while the shared focus flag is true.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import com.valtavo.fastestvpnservice.R

internal class LoginTVSignInButtonContent(
    private val context: Context,
    private val isButtonFocused: MutableState<Boolean>
) : @Composable (BoxScope) -> Unit {

    @Composable
    override fun invoke(
        innerBoxScope: BoxScope
    ) {
        // align is only available inside a BoxScope, so the modifier is built within the scope
        // passed to invoke.
        val modifier = with(innerBoxScope) {
            Modifier
                .background(Color.Transparent)
                .align(Alignment.Center)
        }

        // load text from resources
        val buttonText = context.getString(R.string.signin)
        // load text style from Material typography
        val textStyle = MaterialTheme.typography.titleMedium
        Text(
            text = buttonText, // Your button label
            modifier = modifier,
            color = colorResource(
                id = if (isButtonFocused.value)
                    R.color.blue_text
                else
                    R.color.white
            ),
            style = textStyle
        )
    }
}
