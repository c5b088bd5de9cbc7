// Stand-in for androidx.tv.material3 Button / ButtonDefaults (Compose for TV Material 3): a Compose
// Material 3 button that takes the focused or pressed shape and container colour while focused or pressed.
package androidx.tv.material3

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape

class ButtonShape(
    val shape: Shape,
    val focusedShape: Shape,
    val pressedShape: Shape,
    val disabledShape: Shape,
    val focusedDisabledShape: Shape
)

class ButtonColors(
    val containerColor: Color,
    val contentColor: Color,
    val focusedContainerColor: Color,
    val pressedContainerColor: Color,
    val disabledContainerColor: Color
)

object ButtonDefaults {

    fun shape(
        shape: Shape,
        focusedShape: Shape,
        pressedShape: Shape,
        disabledShape: Shape,
        focusedDisabledShape: Shape
    ) = ButtonShape(shape, focusedShape, pressedShape, disabledShape, focusedDisabledShape)

    fun colors(
        containerColor: Color,
        contentColor: Color,
        focusedContainerColor: Color,
        pressedContainerColor: Color,
        disabledContainerColor: Color
    ) = ButtonColors(containerColor, contentColor, focusedContainerColor, pressedContainerColor, disabledContainerColor)
}

@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier,
    shape: ButtonShape,
    colors: ButtonColors,
    content: @Composable RowScope.() -> Unit
) {
    val interactionSource = remember { MutableInteractionSource() }
    val focused by interactionSource.collectIsFocusedAsState()
    val pressed by interactionSource.collectIsPressedAsState()
    androidx.compose.material3.Button(
        onClick = onClick,
        modifier = modifier,
        shape = when {
            // Here disabledShape and focusedDisabledShape are never chosen, because this stub has
            // no enabled parameter, unlike the TV library's Button, which uses them when disabled.
            pressed -> shape.pressedShape
            focused -> shape.focusedShape
            else -> shape.shape
        },
        colors = androidx.compose.material3.ButtonDefaults.buttonColors(
            containerColor = when {
                // Content colour stays the same here whatever the focus or press, whereas the TV
                // library's Button also switches its content colour on focus and press.
                pressed -> colors.pressedContainerColor
                focused -> colors.focusedContainerColor
                else -> colors.containerColor
            },
            contentColor = colors.contentColor,
            disabledContainerColor = colors.disabledContainerColor
        ),
        interactionSource = interactionSource,
        content = content
    )
}
