package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.valtavo.fastestvpnservice.R
import com.valtavo.fastestvpnservice.utils.isTablet

// Row that leads to the list of all server locations: leading marker, label and trailing arrow.
@Composable
fun BoxScope.AddRowSelectServerTV(navHostController: NavHostController, isTablet:
Boolean) {
    val context = LocalContext.current
    Box (
        modifier =  Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(5.dp)
            .background(Color.Transparent)
            .align(alignment = Alignment.CenterStart)
    ) {

        Surface(
            modifier =Modifier.padding(5.dp),
            color = Color.Transparent,
            content = {

                Box(
                    modifier = Modifier
                        .padding(all = 0.dp)
                        .background(color = Color.Transparent),
                    contentAlignment = Alignment.CenterStart,
                    content = {
                        Surface(
                            modifier = Modifier.padding(all = 0.dp),
                            color = MaterialTheme.colorScheme.primary,
                            shape = RoundedCornerShape(30),
                            content = { Spacer(modifier = Modifier.width(30.dp).height(30
                                .dp).fillMaxWidth()) }
                        )

                    }


                )
            }
        )
        Surface(
            modifier =  Modifier.padding(start = 47.dp, end = 25.dp)
                .align(alignment = Alignment.CenterStart),
            color = Color.Transparent,
            content = {
                Text(
                    text = context.getString(R.string.see_all_locations),
                    modifier =Modifier.padding(start = 0.dp, end = 0.dp),
                    color = MaterialTheme.colorScheme.primary ,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelMedium.copy(fontSize = if
                        (isTablet()) 20.sp else 16.sp
                    )
                )
            }
        )
        Surface(
            modifier = Modifier
                .padding(5.dp)
                .padding(end = 5.dp)
                .align(alignment = Alignment.CenterEnd),
            color = Color.Transparent,
            content = {
                Icon(
                    painter = painterResource(R.drawable.ic_arrow_forward_ios),
                    contentDescription = "arrow_forwad",
                    modifier =Modifier.padding(all = 5.dp),
                    tint =  Color.Green
                )
            }
        )
    }
}

@Composable
fun ColumnScope.AddText(text: String, size: TextUnit, color: Color, style: TextStyle) {
    Text(
        text = text,
        modifier = Modifier.padding(top = 5.dp) ,
        color = color,
        style = style
    )

}

@Composable
fun ColumnScope.ColumnText(text: String, color: Color, size: TextUnit, style: TextStyle) {
    Surface(
        modifier = Modifier
            .padding(                    start = 0.dp),
        color = Color.Transparent,
        content = {
            Text(
                text = text,
                modifier = Modifier.padding(start = 0.dp, end = 0.dp)
                    .weight(1f),
                color = color,
                maxLines = 1,
                style = style
            )
        }
    )
}
