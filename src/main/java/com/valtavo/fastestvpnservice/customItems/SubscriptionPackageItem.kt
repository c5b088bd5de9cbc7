/*
 * Draws one subscription package as a rounded, tappable card showing its duration, price, plan
 * type and description, and handles selecting it. The card's border, text colours and alpha are
 * read from the item's isSelected state, so they update on recomposition whenever that flag
 * changes. A tap goes through onPackageTap, which clears the flag on every entry in the view
 * model's price list, marks the tapped item, records the position in the view model and its
 * companion, and loads that package's feature list. getSelectedPosition reads the stored position
 * back from the companion.
 */
package com.valtavo.fastestvpnservice.customItems

import android.annotation.SuppressLint
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.SubscriptionPackageList
import com.valtavo.fastestvpnservice.beans.isDarkTheme
import com.valtavo.fastestvpnservice.ui.theme.customTypography2
import com.valtavo.fastestvpnservice.viewmodels.SubscriptionViewModel
import kotlin.random.Random

var getPosition: Int = 0

@Composable
@SuppressLint("UnrememberedMutableState", "CoroutineCreationDuringComposition")
fun SubscriptionPackageItem(item: SubscriptionPackageList, position: Int, activity: ComponentActivity) {
    // Logs on every composition of this card, with its position, duration and current selection
    // flag.
    Log.d("test_plan_product", "SPI[${position}] -> ${item.packageDuration} ${item.isSelected.value}")
    var context = LocalContext.current
    var positionState by remember { mutableIntStateOf(0) }
    var packageList by remember { mutableStateOf(item) }
    var isSelected by remember { mutableStateOf(true) }
    val random = Random.nextInt(999)
    // viewModel() returns the instance already held by the current ViewModelStoreOwner for this
    // class, so the factory runs only when none exists yet and cards under the same owner share
    // one SubscriptionViewModel.
    val viewModel: SubscriptionViewModel =
        viewModel(
            factory = viewModelFactory {
                initializer {
                    SubscriptionViewModel(context, activity)
                }
            }
        )
    val scope = rememberCoroutineScope()

    // The border is blue only when the item is selected; otherwise it takes the card's background
    // colour, which leaves no visible outline.
    Box (
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 16.dp)
            .padding(bottom = 0.dp)
            .height(112.dp)
            .border(
                BorderStroke(
                    2.dp,
                    if (item.isSelected.value == true) colorResource(R.color.blue_text)
                    else MaterialTheme.colorScheme.onBackground
                ),
                shape = RoundedCornerShape(24.dp)
            )
            .background(MaterialTheme.colorScheme.onBackground, RoundedCornerShape(24.dp))
            .pointerInput(Unit) {
                // Keyed on Unit, the tap detector is started once and is not restarted by
                // recomposition, so taps call onPackageTap with the item, position and view model
                // captured when it began.
                detectTapGestures(onTap = { onPackageTap(item, position, viewModel) })
            },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(20.dp)
                .background(
                    color = MaterialTheme.colorScheme.onBackground
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // Unselected text is dimmed only in light theme: light and unselected gives alpha
                // 0.6, while dark and unselected stays at 1.
                Text(
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .alpha(if (!isDarkTheme.value && item.isSelected.value == false) 0.6f else 1f),
                    text = item.packageDuration,
                    color = if (item.isSelected.value) MaterialTheme.colorScheme.primaryContainer else MaterialTheme.colorScheme.surfaceBright,
                    maxLines = 1,
                    style = MaterialTheme.typography.titleMedium
                )

                // The price uses the surface colour when selected and surfaceBright otherwise,
                // with the same dimming rule as the duration.
                Text(
                    modifier = Modifier
                        .padding(start = 0.dp, end = 0.dp)
                        .alpha(if (!isDarkTheme.value && item.isSelected.value == false) 0.6f else 1f),
                    text = item.price,
                    color = if (item.isSelected.value) MaterialTheme.colorScheme.surface else MaterialTheme.colorScheme.surfaceBright,
                    maxLines = 1,
                    style = MaterialTheme.typography.customTypography2.labelLarge
                )
            }

            Text(
                modifier = Modifier
                    .padding(
                        top = 6.dp,
                        end = 0.dp
                    ),
                text = item.planType,
                color = MaterialTheme.colorScheme.tertiaryContainer,
                maxLines = 1,
                style = MaterialTheme.typography.bodyLarge
            )

            // The description is cut to a single line even though it has a 30 sp line height.
            Text(
                modifier = Modifier
                    .padding(
                        top = 8.dp,
                        end = 0.dp
                    ),
                text = item.desc,
                color = MaterialTheme.colorScheme.tertiaryContainer,
                lineHeight = 30.sp,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }

}

/**
 * Reads the position that onPackageTap last wrote to the SubscriptionViewModel companion, so it
 * can be read without a view model instance.
 */
fun getSelectedPosition(): Int {
    return SubscriptionViewModel.selectedPosition
}
/**
 * The preview has an empty body and renders nothing.
 */
@Preview(showBackground = false, apiLevel = 33, showSystemUi = false)
@Composable
fun SubscriptionPackageItemPreview() {

}

/**
 * Clearing every entry before setting the tapped one matters: in the reverse order, the loop would
 * also clear the tapped item if it is in the price list. If selectPriceList holds null, nothing is
 * cleared and only this item is marked.
 */
private fun onPackageTap(item: SubscriptionPackageList, position: Int, viewModel: SubscriptionViewModel) {
    viewModel.selectPriceList.value?.forEach { it.isSelected.value = false }
    item.isSelected.value = true
    // The same position is recorded in three places so that readers of the top-level value, the
    // companion and the view model all agree.
    selectedPosition = position
    SubscriptionViewModel.selectedPosition = position
    viewModel.setSelectedPosition(position)
    // The features are picked by the same index as the tapped package, so position 2 loads the
    // third sorted entry. If the list or that entry's features are null, the shown feature items
    // stay unchanged.
    viewModel.featuresListSorted.value?.get(position)?.features?.let {
        viewModel.featuresListSortedItems.value = it
    }
}
