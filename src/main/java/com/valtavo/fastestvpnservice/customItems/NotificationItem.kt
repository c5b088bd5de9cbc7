/*
 * Shows one notification as a list row with its title and a trailing arrow, and opens a
 * full-height modal bottom sheet with the title and the html text. Each composable keeps its own
 * remembered open flag. The sheet is composed only while that flag is true, and dismissing the
 * sheet sets it back to false. In NotificationItem a tap gesture passes the flag to
 * NotificationItemTapHandler. NotificationItemTV adds a focus highlight and uses click handling,
 * which sets the flag to true directly.
 */
package com.valtavo.fastestvpnservice.customItems

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.Text
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.Notification
import com.valtavo.fastestvpnservice.screens.bottomNavBarScreens.AddTextSettingsLanguage
import com.valtavo.fastestvpnservice.ui.theme.customTypography

/**
 * Lays out the row with a 25dp spacer below it, then composes the details sheet after the row only
 * while the remembered flag is true. The OptIn is needed because ModalBottomSheet and its state
 * are experimental Material 3 API.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationItem(item: Notification) {

    val context = LocalContext.current

    // Remembered per item, so the flag survives recomposition but starts false each time this item
    // enters composition.
    val isNotificationItemSheetOpen = remember { mutableStateOf(false) }

    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
    )
    {
        Column {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(Color.Transparent)
                    .pointerInput(Unit) {
                        // pointerInput is keyed on Unit, so the gesture block starts once and
                        // keeps the first tap callback. That is enough because the flag given to
                        // NotificationItemTapHandler is the same remembered MutableState on every
                        // recomposition.
                        detectTapGestures(
                            onTap = NotificationItemTapHandler(
                                isNotificationItemSheetOpen
                            )
                        )
                    }
            )
            {
                // The 35dp end padding keeps the title clear of the arrow. The arrow takes 16dp of
                // end padding plus 10dp of width, 26dp in all, which leaves a 9dp gap before the
                // text. The explicit color argument takes precedence over the style's color,
                // though both are primary here.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 35.dp,
                            bottom = 0.dp
                        ),
                    text = item.title,
                    style = MaterialTheme.typography.displayLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Start
                )

                // Aligned to CenterEnd inside the Box, so the arrow overlays the right edge and
                // stays vertically centered on the title however many lines the title wraps to.
                // The tint recolors the drawable with the theme's primary color.
                Image(
                    painter = painterResource(R.drawable.frontarrow3x),
                    contentDescription = "Front_Arrow",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        )
                        .size(width = 10.dp, height = 18.dp)
                        .align(Alignment.CenterEnd)
                )

            }

            // Sits outside the Box that has the tap detector, so the 25dp gap below each row does
            // not react to taps.
            Spacer(
                modifier = Modifier
                    .height(25.dp)
            )
        }
    }

    // The sheet exists in composition only while the flag is true. When onDismissRequest clears
    // the flag, the sheet and its remembered state leave composition together.
    if (isNotificationItemSheetOpen.value)
    {
        // Passing true skips the partially expanded state, so the sheet opens straight to full
        // height. The state is remembered inside this branch, so each opening gets a fresh state.
        val notificationItemSheetState = rememberModalBottomSheetState(true)
        // Swipe-down, back and scrim taps all reach onDismissRequest. Clearing the flag there is
        // what removes the sheet; without it the sheet would stay in composition.
        ModalBottomSheet(
            onDismissRequest =
            {
                isNotificationItemSheetOpen.value = false
            },
            modifier = Modifier
                .padding(top=15.dp)
                .fillMaxSize(),
            sheetState = notificationItemSheetState,
            containerColor = MaterialTheme.colorScheme.onBackground,
            dragHandle = {
                BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.inversePrimary)
            }
        )
        {

            // The padding is given as start, top, end, bottom: 10dp above the heading, 25dp below
            // the content and none at the sides. The horizontal insets therefore come from the
            // text paddings inside.
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxSize()
                    .padding(0.dp, 10.dp, 0.dp, 25.dp)
            ){

                Column {
                    // The heading text is read from string resources through the composition's
                    // context, so it follows the app's current resource configuration.
                    AddTextSettingsLanguage(
                        text = context.getString(R.string.details),
                        size = 18.sp,
                        color = MaterialTheme.colorScheme.primary,
                        bottomPadding = 0.dp,
                        startPadding = 0.dp,
                        style = MaterialTheme.typography.customTypography.displayLarge.copy(
                            color = MaterialTheme.colorScheme.primary
                        )
                    )

                    Column(
                        modifier = Modifier
                            .padding(
                                start = 0.dp,
                                top = 30.dp,
                                end = 0.dp,
                                bottom = 0.dp
                            ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // The title is repeated here at 17sp, 1sp smaller than in the row, with a
                        // 10dp start inset and a 4dp end inset.
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = 10.dp,
                                    top = 0.dp,
                                    end = 4.dp,
                                    bottom = 0.dp
                                )
                                .fillMaxWidth(),
                            text = item.title,
                            style = MaterialTheme.typography.displayLarge.copy(
                                color = MaterialTheme.colorScheme.primary,
                                fontSize = 17.sp
                            ),
                            color = MaterialTheme.colorScheme.primary,
                            textAlign = TextAlign.Start
                        )

                        Spacer(
                            modifier = Modifier
                                .height(10.dp)
                        )

                        // The body comes from item.html and is drawn as a plain Text in
                        // labelMedium, 10dp below the title.
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = 10.dp,
                                    top = 0.dp,
                                    end = 4.dp,
                                    bottom = 0.dp
                                )
                                .fillMaxWidth(),
                            text = item.html,
                            style = MaterialTheme.typography.labelMedium,
                            color = MaterialTheme.colorScheme.primary,
                            textAlign = TextAlign.Start
                        )
                    }

                }

            }

        }
    }

}

/**
 * Focus-based variant of NotificationItem: the row highlights while focused and opens the same
 * details sheet on click. It has no trailing spacer and takes its height from 20dp of vertical
 * padding around the title instead. It composes the sheet inside the outer Box rather than after
 * it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun NotificationItemTV(item: Notification) {

    val context = LocalContext.current

    val isNotificationItemSheetOpen = remember { mutableStateOf(false) }

    // Tracks whether the row's clickable node currently holds focus; only the background color
    // reads it.
    val isRowFocused = remember { mutableStateOf(false) }


    Box(
        modifier = Modifier
            .background(MaterialTheme.colorScheme.background)
            .fillMaxWidth()
    )
    {
        Column {
            // Modifier order matters here. onFocusChanged sits before clickable so it observes the
            // focus target that clickable creates. background reads the flag, so a focus change
            // recomposes the row with the inverseOnSurface highlight.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight()
                    .background(if (isRowFocused.value) MaterialTheme.colorScheme.inverseOnSurface else Color.Transparent)
                    .onFocusChanged { isRowFocused.value = it.isFocused }
                    .clickable{
                        // Unlike the touch version, this row sets the flag directly. clickable
                        // fires on taps and also on key activation while the row is focused.
                        isNotificationItemSheetOpen.value = true
                    }
            )
            {
                // The second padding call adds 20dp above and below the text, on top of the
                // horizontal insets. This sets the row's height and makes the highlight band
                // larger than the text.
                Text(
                    modifier = Modifier
                        .padding(
                            start = 16.dp,
                            top = 0.dp,
                            end = 35.dp,
                            bottom = 0.dp
                        )
                        .padding(vertical = 20.dp),
                    text = item.title,
                    style = MaterialTheme.typography.displayLarge.copy(
                        color = MaterialTheme.colorScheme.primary,
                        fontSize = 18.sp
                    ),
                    color = MaterialTheme.colorScheme.primary,
                    textAlign = TextAlign.Start
                )

                Image(
                    painter = painterResource(R.drawable.frontarrow3x),
                    contentDescription = "Front_Arrow",
                    colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary),
                    modifier = Modifier
                        .padding(
                            start = 0.dp,
                            top = 0.dp,
                            end = 16.dp,
                            bottom = 0.dp
                        )
                        .size(width = 10.dp, height = 18.dp)
                        .align(Alignment.CenterEnd)
                )

            }

        }

        // Same lifecycle as the touch version's sheet: composed only while the flag is true and
        // cleared by onDismissRequest.
        if (isNotificationItemSheetOpen.value)
        {
            // true skips the half-expanded stop, so the sheet opens fully, and each opening gets
            // new remembered state.
            val notificationItemSheetState = rememberModalBottomSheetState(true)
            ModalBottomSheet(
                onDismissRequest =
                {
                    isNotificationItemSheetOpen.value = false
                },
                modifier = Modifier
                    .padding(top=15.dp)
                    .fillMaxSize(),
                sheetState = notificationItemSheetState,
                containerColor = MaterialTheme.colorScheme.onBackground,
                dragHandle = {
                    BottomSheetDefaults.DragHandle(color = MaterialTheme.colorScheme.inversePrimary)
                }
            )
            {

                Box(
                    modifier = Modifier
                        .background(Color.Transparent)
                        .fillMaxSize()
                        .padding(0.dp, 10.dp, 0.dp, 25.dp)
                ){

                    Column {
                        AddTextSettingsLanguage(
                            text = context.getString(R.string.details),
                            size = 18.sp,
                            color = MaterialTheme.colorScheme.primary,
                            bottomPadding = 0.dp,
                            startPadding = 0.dp,
                            style = MaterialTheme.typography.customTypography.displayLarge.copy(
                                color = MaterialTheme.colorScheme.primary
                            )
                        )

                        Column(
                            modifier = Modifier
                                .padding(
                                    start = 0.dp,
                                    top = 30.dp,
                                    end = 0.dp,
                                    bottom = 0.dp
                                ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start
                        ) {

                            Text(
                                modifier = Modifier
                                    .padding(
                                        start = 10.dp,
                                        top = 0.dp,
                                        end = 4.dp,
                                        bottom = 0.dp
                                    )
                                    .fillMaxWidth(),
                                text = item.title,
                                style = MaterialTheme.typography.displayLarge.copy(
                                    color = MaterialTheme.colorScheme.primary,
                                    fontSize = 17.sp
                                ),
                                color = MaterialTheme.colorScheme.primary,
                                textAlign = TextAlign.Start
                            )

                            Spacer(
                                modifier = Modifier
                                    .height(10.dp)
                            )

                            Text(
                                modifier = Modifier
                                    .padding(
                                        start = 10.dp,
                                        top = 0.dp,
                                        end = 4.dp,
                                        bottom = 0.dp
                                    )
                                    .fillMaxWidth(),
                                text = item.html,
                                style = MaterialTheme.typography.labelMedium,
                                color = MaterialTheme.colorScheme.primary,
                                textAlign = TextAlign.Start
                            )
                        }

                    }

                }

            }
        }
    }

}

/**
 * Previews only the touch row. The sheet flag starts false, so the details sheet never appears
 * here.
 */
@Preview
@Composable
fun NotificationItemPreview() {
    NotificationItem(
        item = Notification(
            "0",
            "Title",
            "Description",
        )
    )
}
