package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.beans.languages
import com.valtavo.fastestvpnservice.helpers.BasePreferenceHelper
import com.valtavo.fastestvpnservice.screens.isSplashModelInitialized
import com.valtavo.fastestvpnservice.screens.splashViewModelSplash
import com.valtavo.fastestvpnservice.ui.theme.customTypography
import com.valtavo.fastestvpnservice.viewmodels.SplashViewModel

@OptIn(ExperimentalMaterial3Api::class)
@Composable
@RequiresApi(Build.VERSION_CODES.M)
fun SelectLanguage(
    icon: Int,
    text: String,
    changeLanguage:(value:String)-> Unit
) {
    val openBottomSheet = remember { mutableStateOf(false) }
    val bottomSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val context = LocalContext.current
    val helper = BasePreferenceHelper(context)
    val selectedLanguage = remember{ mutableStateOf(helper.language) }
    if(!isSplashModelInitialized()) {
        val owner = checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }

        val viewModel: SplashViewModel = viewModel(
            viewModelStoreOwner = owner,
            key = null,
            factory = viewModelFactory {
                initializer { SplashViewModel(context) }
            }
        )
        splashViewModelSplash =viewModel
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 0.dp, top = 40.dp, end = 27.dp, bottom = 0.dp)
            .background(Color.Transparent)
            .pointerInput(Unit) {
                detectTapGestures(
                    onTap = SettingsScreenSelectLanguageClosure2x1x1(openBottomSheet)
                )
            }
            .height(24.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Surface(
            modifier = Modifier
                .padding(start = 0.dp),
            color = Color.Transparent
        ) {
            Image(
                painter = painterResource(id = icon),
                contentDescription = "Select Language",
                modifier = Modifier
                    .padding(start = 0.dp)
                    .size(24.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
        Surface(
            modifier = Modifier
                .padding(start = 0.dp),
            color = Color.Transparent,
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(start = 18.dp, end = 0.dp)
                    .weight(1f),

                color = MaterialTheme.colorScheme.primary,
                maxLines = 1,
                style = MaterialTheme.typography.titleMedium
            )
        }
        Spacer(
            modifier = Modifier.weight(1f)
        )


        Surface(
            modifier = Modifier
                .padding(start = 15.dp)
                .align(
                    Alignment.CenterVertically
                ),
            color = Color.Transparent,

            )
        {
            Image(
                painter = painterResource(id = R.drawable.frontarrow3x),
                contentDescription = "Front_Arrow",
                modifier = Modifier
                    .padding(start = 0.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                    .size(width = 10.dp, height = 18.dp)
                    .weight(1f),
                colorFilter = ColorFilter.tint(MaterialTheme.colorScheme.primary)
            )
        }
    }
    if (openBottomSheet.value) {
        ModalBottomSheet(
            onDismissRequest = {
                openBottomSheet.value = false
            },
            modifier = Modifier
                .padding(top = 15.dp)
                .fillMaxSize(),
            sheetState = bottomSheetState,
            containerColor = MaterialTheme.colorScheme.onBackground,
            dragHandle = { BottomSheetDefaults.DragHandle() },

            ) {
            Box(
                modifier = Modifier
                    .background(Color.Transparent)
                    .fillMaxSize()
                    .padding(start = 0.dp, top = 10.dp, bottom = 25.dp),
                contentAlignment = Alignment.TopStart
            ) {
                val isSettingsProgressBarActive by splashViewModelSplash.liveDataLanguageStatus.observeAsState()
                if (isSettingsProgressBarActive == true) {
                    // Create a MutableState for the progress
                    val progress = remember { mutableFloatStateOf(0.1f) }
                    LaunchedEffect(Unit, SettingsScreenSelectLanguageClosure5x1x1x1(progress))
                    CircularProgressIndicator(
                        progress = SettingsScreenSelectLanguageClosure5x1x2x1(progress),
                        modifier = Modifier
                            .size(50.dp)
                            .align(Alignment.Center),
                        color = colorResource(id = R.color.yellow_text),
                        strokeWidth = 5.dp
                    )
                }
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start

                ) {
                    AddTextSettingsLanguage(context.getString(R.string.select_language), 18.sp, MaterialTheme.colorScheme.primary, 20.dp, 16.dp, style = MaterialTheme.typography.customTypography.displayLarge.copy(
                        color =MaterialTheme.colorScheme.primary
                    )
                    )
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .verticalScroll(rememberScrollState())
                            .padding(top = 0.dp),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        languages.forEachIndexed { _, language ->
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .height(80.dp)
                                    .background(Color.Transparent)
                                    .padding(
                                        start = 2.dp,
                                        top = 15.dp
                                    )
                                    .selectable(
                                        selected = (selectedLanguage.value == language.identifier),
                                        onClick = SettingsScreenSelectLanguageClosure5x1x3x1x1x1(
                                            language, helper, context, changeLanguage, selectedLanguage
                                        )
                                    ),
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                RadioButton(
                                    selected = selectedLanguage.value == language.identifier,
                                    onClick = SettingsScreenSelectLanguageClosure5x1x3x1x1x2x1(
                                        language, helper, context, changeLanguage, selectedLanguage
                                    ),
                                    modifier = Modifier.align(Alignment.CenterVertically),
                                    colors = RadioButtonDefaults.colors(
                                        selectedColor = colorResource(R.color.radio_button_blue),
                                        unselectedColor = colorResource(R.color.gray_icon)
                                    )
                                )
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .fillMaxHeight()
                                        .padding(start = 5.dp)
                                        .background(Color.Transparent),
                                    verticalArrangement = Arrangement.Center,
                                    horizontalAlignment = Alignment.Start
                                ) {
                                    Text(
                                        text = language.title,
                                        modifier = Modifier
                                            .padding(
                                                start = 0.dp
                                            ),
                                        color = MaterialTheme.colorScheme.primary,
                                        style = MaterialTheme.typography.customTypography.displayLarge.copy(
                                            fontSize = 16.sp
                                        )
                                    )
                                    Text(
                                        text = language.subTitle,
                                        modifier = Modifier
                                            .padding(
                                                top = 2.dp
                                            )
                                            .alpha(0.4f),
                                        color = MaterialTheme.colorScheme.primary,
                                        style = MaterialTheme.typography.bodySmall
                                    )
                                }
                            }
                            Surface(
                                modifier = Modifier
                                    .padding(start = 55.dp, top = 0.dp, end = 0.dp, bottom = 0.dp)
                                    .height(1.dp)
                                    .fillMaxWidth()
                                    .alpha(0.2f),
                                color = colorResource(id = R.color.gray_icon)
                            ){}
                        }
                    }
                }
            }
        }
    }
}
