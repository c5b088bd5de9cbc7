/*
 * Compose row for one plan feature: a tinted tick icon followed by the feature title, or an empty
 * string when the title is null. The top-level selectedPosition is a plain process-wide Int, not
 * Compose state, so changing it does not trigger recomposition by itself.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Features

// The plan chosen on the package screen
var selectedPosition: Int = 0

@Composable
fun SubscriptionDataItem(item: Features) {
    // Full width with a 12dp top gap, so stacked feature rows sit 12dp apart.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The 20dp size overrides the drawable's intrinsic dimensions.
        Icon(
            painter = painterResource(R.drawable.tick_square3x),
            contentDescription = "Feature",
            modifier = Modifier.size(20.dp),
            tint = colorResource(R.color.blue_text)
        )
        Text(
            text = item.title ?: "",
            modifier = Modifier.padding(start = 12.dp),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
