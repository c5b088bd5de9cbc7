/*
 * Shows the upgrade screen: a header, a scrolling list of features and price packages, an error
 * text, a spinner and a bottom purchase button. Products are requested when the lifecycle delivers
 * ON_CREATE, and from then on the screen reads the view model's LiveData values. A purchase reply
 * is consumed once: on success the servers and chosen plan are saved and the screen pops itself.
 * OnLifecycleEventSS ties the observer to composition, with the observer and disposer classes
 * doing the registration and removal.
 */
package com.valtavo.fastestvpnservice.screens.accountScreensAll

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Product
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.viewmodels.SubscriptionViewModel
import java.util.concurrent.atomic.AtomicReference

@Composable
fun SubscriptionScreen(navHostController: NavHostController, activity: ComponentActivity) {
    val context = LocalContext.current
    val basePreferenceHelper = BasePreferenceHelper(context)
    // The factory runs only when no SubscriptionViewModel exists yet for the current
    // ViewModelStoreOwner, so recompositions reuse the first instance with its first context and
    // activity.
    val subscriptionViewModel: SubscriptionViewModel = viewModel(
        factory = viewModelFactory {
            initializer {
                SubscriptionViewModel(context, activity)
            }
        }
    )
    // Kept across recompositions by remember; it starts true, and only the loaded action passed to
    // getProducts sets it to false.
    val isLoaderShow = remember { AtomicReference<Boolean?>(true) }

    // A newly added observer is brought up to the lifecycle's current state, so ON_CREATE still
    // arrives when the owner was created earlier; a new lifecycle owner registers again and
    // requests products again.
    OnLifecycleEventSS { _, event ->
        if (event == Lifecycle.Event.ON_CREATE) {
            subscriptionViewModel.getProducts(SubscriptionProductsLoadedAction(isLoaderShow))
        }
    }

    val featuresList = subscriptionViewModel.featuresListSortedItems.observeAsState().value
    // Falls back to the first position while the LiveData has no value.
    val selectedPosition = subscriptionViewModel.mutableLiveDataNumber.observeAsState().value ?: 0
    val selectPriceList = subscriptionViewModel.selectPriceList.observeAsState().value
    val skuDetailsList = subscriptionViewModel.liveDataSkuDetails.observeAsState().value
    val isProductsLoading = subscriptionViewModel.mutableLiveDataProductsLoader.observeAsState().value
    val isSubscribing = subscriptionViewModel.mutableLiveDataProductsLoader2.observeAsState().value
    val isProductsError = subscriptionViewModel.mutableLiveDataProductsErrorStatus.observeAsState().value

    // Purchase sent to the server: keep its servers and the new plan, then go back
    // Cleared before leaving: a popped screen no longer observes, and would go back once more
    subscriptionViewModel.mutableLiveDataSubscription.observeAsState().value?.let {
        subscriptionViewModel.mutableLiveDataSubscription.value = null
        // The purchase lock is released for any reply, success or failure.
        subscriptionViewModel.mutableLiveDataProductsLoader2.value = false
        // On a failed status nothing is saved and the screen stays open.
        if (it.status) {
            it.data?.let { servers -> basePreferenceHelper.saveServerData(servers) }
            // The plan is read at the view model's shared selectedPosition, the same index the
            // button buys, and is saved with the status "active".
            subscriptionViewModel.featuresListSorted.value?.get(SubscriptionViewModel.selectedPosition)?.let { plan ->
                basePreferenceHelper.saveProduct(Product(plan.identifier, plan.title, "active"))
            }
            navHostController.popBackStack()
        }
    }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colorScheme.background)
    ) {
        // Assumes the hosting view's context is the Activity itself; the bar colours are set again
        // on each recomposition of this box.
        val window = (LocalView.current.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        window.navigationBarColor = Color.Transparent.toArgb()

        HeaderRowSS(navHostController)

        // The 100 dp top padding clears the header, which ends at 50 + 32 = 82 dp; the 100 dp
        // bottom padding clears the button, which spans 30 to 90 dp from the bottom.
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = 16.dp, top = 100.dp, end = 16.dp, bottom = 100.dp)
        ) {
            item(content = SubscriptionListTopSpacer)
            // The content object is called right away on this LazyListScope, so its rows land
            // between the top and bottom spacers.
            SubscriptionProductsListContent(
                featuresList,
                selectedPosition,
                subscriptionViewModel,
                selectPriceList,
                activity
            )(this)
            item(content = SubscriptionListBottomSpacer)
        }

        // Drawn after the list so it sits on top of it; a null flag counts as no error, as it does
        // for both loader flags below.
        if (isProductsError == true) {
            Text(
                text = context.getString(R.string.server_not_responding),
                modifier = Modifier.align(Alignment.Center),
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.titleSmall
            )
        }

        if (isProductsLoading == true || isSubscribing == true) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(50.dp)
                    .align(Alignment.Center),
                color = colorResource(id = R.color.yellow_text),
                strokeWidth = 5.dp
            )
        }

        // Enabled only when SKU details are loaded and non-empty and no purchase is running, so a
        // second tap cannot start another purchase; as a later Box child it overlays the list's
        // bottom edge.
        Button(
            onClick = {
                skuDetailsList?.let {
                    // Buys the package at the view model's shared selectedPosition with the loaded
                    // SKU details.
                    subscriptionViewModel.subscriptionProduct(SubscriptionViewModel.selectedPosition, it, activity)
                }
            },
            enabled = !skuDetailsList.isNullOrEmpty() && isSubscribing != true,
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 16.dp, end = 16.dp, bottom = 30.dp)
                .fillMaxWidth()
                .height(60.dp),
            shape = RoundedCornerShape(15.dp),
            colors = ButtonDefaults.buttonColors(
                contentColor = colorResource(id = R.color.white),
                containerColor = MaterialTheme.colorScheme.onTertiaryContainer
            )
        ) {
            Text(
                text = context.getString(R.string.upgrade_subscription),
                style = MaterialTheme.typography.titleMedium
            )
        }
    }
}

/**
 * The back button pops one back-stack entry; the title is centred on the same 50 dp top line.
 */
@Composable
fun BoxScope.HeaderRowSS(navHostController: NavHostController) {
    val context = LocalContext.current
    IconButton(
        onClick = { navHostController.popBackStack() },
        modifier = Modifier
            .align(Alignment.TopStart)
            .padding(top = 50.dp, start = 16.dp)
            .size(30.dp, 32.dp),
        content = SubscriptionBackArrowIcon
    )
    // The 5 dp padding comes after the 32 dp height, so the title text gets 32 - 2 × 5 = 22 dp of
    // height.
    Surface(
        modifier = Modifier
            .padding(top = 50.dp)
            .height(32.dp)
            .align(Alignment.TopCenter)
            .padding(5.dp),
        color = colorResource(id = R.color.transparent)
    ) {
        Text(
            text = context.getString(R.string.upgrade_subscription),
            modifier = Modifier.fillMaxHeight(),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Keeps a lifecycle observer registered while this call stays in composition, and removes it when
 * the call leaves or the lifecycle owner changes.
 */
@Composable
fun OnLifecycleEventSS(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Lets the registered observer call the newest onEvent lambda without registering again on
    // every recomposition.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = SubscriptionLifecycleObserver(eventHandler)
        lifecycle.addObserver(observer)
        // Removes the observer from the same lifecycle it was added to when the effect is
        // disposed.
        SubscriptionLifecycleObserverDisposer(lifecycle, observer)
    }
}
