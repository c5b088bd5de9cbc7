package com.valtavo.fastestvpnservice.screens

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valtavo.fastestvpnservice.R

class SignUpBackIcon(
    private val scope: ColumnScope
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        val backArrow: Painter = painterResource(R.drawable.back_arrow3x)
        val backArrowTint: Color = colorResource(R.color.white)
        val backButtonModifier: Modifier =
            scope.run { Modifier.height(36.dp).width(36.dp).align(Alignment.CenterHorizontally) }
        Icon(
            backArrow,
            "Back Button",
            backButtonModifier,
            backArrowTint
        )
    }
}
