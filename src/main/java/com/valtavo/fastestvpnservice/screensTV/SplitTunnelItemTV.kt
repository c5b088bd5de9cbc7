/*
 * Renders one app row of the TV split tunnelling list, with an icon, a name and a checkbox. The
 * row keeps its own checked flag, seeded from the entry's isSelected. On each click it passes that
 * flag, together with the whole list, the row index and the context, to
 * SplitTunnelingItemRowClick. Focus state only controls the background highlight and has no effect
 * on selection.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.google.accompanist.drawablepainter.rememberDrawablePainter
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.SelectApplicationEntry
import com.valtavo.fastestvpnservice.customItems.SplitTunnelingItemRowClick

// One app of the split tunnelling list; the focused row is highlighted and OK toggles it
@Composable
fun SplitTunnelItemTV(index: Int, item: SelectApplicationEntry, list: List<SelectApplicationEntry>) {
    // The context is captured here because the click handler is built outside any composable call.
    val context = LocalContext.current
    // rememberSaveable keeps the value across configuration changes. It reads item.isSelected only
    // on first composition, so later changes to the entry show up only if the click handler writes
    // this state.
    val checked = rememberSaveable { mutableStateOf(item.isSelected.value) }
    // Plain remember is enough here, because focus is transient and is rebuilt after recreation.
    var isItemFocused by remember { mutableStateOf(false) }

    // Modifier order matters. The background sits before the padding, so the highlight covers the
    // padded area. onFocusChanged sits before clickable, so it observes clickable's focus. A null
    // indication removes the ripple, which leaves the background as the only feedback.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier = Modifier
            .fillMaxWidth()
            .background(
                if (isItemFocused) MaterialTheme.colorScheme.inverseOnSurface
                else Color.Transparent
            )
            .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 12.dp)
            .onFocusChanged {
                // This is set on both gain and loss of focus, so the highlight disappears when
                // focus moves to another row.
                isItemFocused = it.isFocused
            }
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = SplitTunnelingItemRowClick(list, index, context, checked)
            )
    ) {
        // rememberDrawablePainter wraps the entry's Drawable so it can be drawn as a Painter.
        Image(
            painter = rememberDrawablePainter(item.icon),
            contentDescription = "App Logo",
            modifier = Modifier.size(40.dp)
        )
        // weight(1f) gives the name the remaining width and pushes the checkbox to the end. Long
        // names are cut to two lines with an ellipsis.
        Text(
            text = item.toString(),
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.primary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
            modifier = Modifier
                .padding(start = 12.dp, end = 20.dp)
                .weight(1f)
        )
        // With onCheckedChange set to null the checkbox only displays state, so every toggle goes
        // through the row click and changes checked.
        Checkbox(
            checked = checked.value,
            onCheckedChange = null,
            colors = CheckboxDefaults.colors(
                checkedColor = colorResource(id = R.color.blue_text),
                uncheckedColor = colorResource(id = R.color.switch_gray),
            )
        )
    }
}
