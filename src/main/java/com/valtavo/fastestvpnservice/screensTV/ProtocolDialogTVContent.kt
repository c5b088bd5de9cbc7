/*
 * Shows the body of a TV confirmation dialog that asks whether to switch from one protocol title
 * to another, with Cancel and Confirm buttons below the question. The caller owns each button's
 * focus flag as a MutableState. The handler attached to onFocusChanged is built from that same
 * state, and the isProtocolButtonNFocused checks read it to pick text and border colors. Cancel
 * uses ProtocolDialogCancelAction. Confirm gets a ProtocolDialogConfirmAction built from the
 * server-found flag, the desired-server reference and the two helpers.
 */
package com.valtavo.fastestvpnservice.screensTV

import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Server
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.utils.VPNConnectionsUtil
import kotlin.jvm.internal.Ref

/**
 * Holds the two titles shown in the question, one focus flag per button, and the shared references
 * and helpers that are passed unchanged to the confirm action.
 */
internal class ProtocolDialogTVContent(
    private val oldProtocolTitle: String,
    private val newProtocolTitle: String,
    private val isButtonFocused1State: MutableState<Boolean>,
    private val isButtonFocused2State: MutableState<Boolean>,
    private val isServerFound: Ref.BooleanRef,
    private val desiredServer: Ref.ObjectRef<Server>,
    private val prefHelper: BasePreferenceHelper,
    private val vpnConnectionsUtil: VPNConnectionsUtil
) {
    /**
     * Builds the dialog from top to bottom: title, question, then a row of two equal-width buttons
     * whose colors follow their focus flags.
     */
    @Composable
     fun Content() {

        Column(
            modifier = Modifier.background(colorResource(R.color.white)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This call is part of the composable body, so it logs on every composition or
            // recomposition of this column, not only when the dialog first appears.
            Log.d("islogoutClicked", "AlertDialog")

            Text(
                "Confirm",
                modifier = Modifier.padding(top = 45.dp),
                color = colorResource(R.color.dark_blue_gray_text),
                style = MaterialTheme.typography.bodyMedium
            )

            // Both titles go into one sentence, and maxLines = 2 cuts off any text that would wrap
            // past a second line.
            Text(
                "Are you sure to switch from $oldProtocolTitle " +
                        "to $newProtocolTitle?",
                modifier = Modifier.padding(top = 26.dp,start = 16.dp, end = 16.dp),
                color = colorResource(R.color.dark_blue_gray_text),
                maxLines = 2,
                style = MaterialTheme.typography.labelSmall
            )


            Row(
                modifier = Modifier.padding(top = 34.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween, // Align buttons horizontally with spacing
                verticalAlignment = Alignment.Bottom // Align buttons vertically at the bottom
            ) {
                // The focus handler is remembered with its state object as the key, so a new
                // handler is made only when a different MutableState is passed in. The weight(1f)
                // on each button gives each one half of the row's width.
                Button(
                    onClick = ProtocolDialogCancelAction,
                    modifier = Modifier
                        .padding(start = 15.dp, end = 5.dp)
                        .onFocusChanged(remember(isButtonFocused1State) { ProtocolButton1FocusHandler(isButtonFocused1State) })
                        .background(colorResource(R.color.transparent))
                        .weight(1f)
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.light_blue),
                        contentColor = colorResource(
                            if (isProtocolButton1Focused(isButtonFocused1State)) {
                                // When focused, the button has dark text and a dark border on the
                                // light blue fill. When not focused, the text is white and the
                                // border matches the fill, so the outline only shows on focus.
                                R.color.dark_blue_gray_text
                            } else {
                                R.color.white
                            }
                        ),
                    ),
                    border = BorderStroke(
                        2.dp, colorResource(
                            if (isProtocolButton1Focused(isButtonFocused1State))
                                R.color.dark_blue_gray_text else R.color.light_blue
                        )
                    ),
                    content={
                        Text(text = "Cancel")
                    }
                )

                // Unlike the focus handler, this action is rebuilt on every recomposition. It
                // receives the ref objects themselves, not their current values.
                Button(
                    onClick = ProtocolDialogConfirmAction(isServerFound, desiredServer, prefHelper, vpnConnectionsUtil),
                    modifier = Modifier
                        .padding(start = 5.dp, end = 15.dp)
                        .onFocusChanged(remember(isButtonFocused2State) { ProtocolButton2FocusHandler(isButtonFocused2State) })
                        .background(colorResource(R.color.transparent))
                        .weight(1f) // makes the buttons evenly distributed
                        .height(52.dp),
                    shape = RoundedCornerShape(15.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = colorResource(R.color.red),
                        contentColor = colorResource(
                            if (isProtocolButton2Focused(isButtonFocused2State)) {
                                // Uses the same focus colors as Cancel, but on a red fill with a
                                // red border when not focused.
                                R.color.dark_blue_gray_text
                            } else {
                                R.color.white
                            }
                        ),
                    ),
                    border = BorderStroke(
                        2.dp, colorResource(
                            if (isProtocolButton2Focused(isButtonFocused2State))
                                R.color.dark_blue_gray_text else R.color.red
                        )
                    ),
                    content={
                        Text(text = "Confirm")
                    }
                )
            }

        }
    }

}
