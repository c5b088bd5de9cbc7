/*
 * Adds the subscription rows to a LazyColumn: one row per feature, a small gap, one row per price
 * package, then a closing gap. Nothing is added while the feature list is null or empty, so the
 * price packages only appear once features exist. Building the rows also turns off the view
 * model's products loader.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import android.util.Log
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.beans.Features
import com.valtavo.fastestvpnservice.beans.SubscriptionPackageList
import com.valtavo.fastestvpnservice.customItems.SubscriptionDataItem
import com.valtavo.fastestvpnservice.customItems.SubscriptionPackageItem
import com.valtavo.fastestvpnservice.viewmodels.SubscriptionViewModel

internal class SubscriptionProductsListContent(private val featuresList: List<Features>?,
                              private val selectedPosition1: Int,
                              private val subscriptionViewModel: SubscriptionViewModel,
                              private val selectPriceList: List<SubscriptionPackageList>?,
                              private val activity: ComponentActivity

): Function1<LazyListScope, Unit> {
    override fun invoke(lazyColumn: LazyListScope) {

        featuresList?.let { dataList ->
            val selectedPosition = selectedPosition1
            val subscriptionViewModel = subscriptionViewModel
            val selectPriceList = selectPriceList
            val activity = activity

            Log.d(
                "test_api_response_p",
                "Products screen = ${dataList.size}, selectedPosition = $selectedPosition"
            )

            // An empty feature list adds no rows and does not touch the loader flag.
            if (dataList.size > 0) {
                // Runs each time this list content is rebuilt, not only on the first load.
                subscriptionViewModel.mutableLiveDataProductsLoader.value = false

                // Rows are added without keys, so each row is identified by its position in the
                // list.
                lazyColumn.items(count = dataList.size) { pos ->
                    SubscriptionDataItem(dataList[pos])
                }

                // padding(2.dp) on an empty Spacer puts 2 dp on each side, so the gap is 4 dp
                // tall.
                lazyColumn.item { androidx.compose.foundation.layout.Spacer(modifier = Modifier.padding(2.dp)) }

                // A null price list skips the package rows but keeps both gaps.
                selectPriceList?.let {
                    lazyColumn.items(
                        count = it.size,
                    ) { index ->
                        val packageItem = it[index]

                        Log.d(
                            "test_plan_product",
                            "SS[$index] -> ${packageItem.packageDuration} ${packageItem.isSelected.value}"
                        )

                        // Each package row gets its index in the price list; the observed selected
                        // position is only logged here.
                        SubscriptionPackageItem(packageItem, index, activity)
                    }
                }


                lazyColumn.item { androidx.compose.foundation.layout.Spacer(modifier = Modifier.padding(2.dp)) }
            }

        }

    }
}
