// Stand-in for androidx.tv.material3 Surface / SurfaceDefaults (Compose for TV Material 3), non-clickable
// form: a Compose Material 3 surface in the given colours around a Box.
package androidx.tv.material3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

class SurfaceColors(val containerColor: Color, val contentColor: Color)

object SurfaceDefaults {

    /**
     * Both colours are required here; the TV library's SurfaceDefaults.colors gives defaults.
     */
    fun colors(containerColor: Color, contentColor: Color) = SurfaceColors(containerColor, contentColor)
}

@Composable
fun Surface(
    modifier: Modifier,
    colors: SurfaceColors,
    content: @Composable BoxScope.() -> Unit
) {
    androidx.compose.material3.Surface(
        modifier = modifier,
        color = colors.containerColor,
        contentColor = colors.contentColor
    ) {
        Box(content = content)
    }
}
