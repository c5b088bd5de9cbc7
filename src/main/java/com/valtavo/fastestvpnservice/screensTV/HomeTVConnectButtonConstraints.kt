/*
 * Sets the constraints for the TV connect button: a fixed 150 by 150 dp box. Its top links to the
 * guideline, its bottom to the top section's bottom, and its start and end to the parent. With the
 * default bias, it is centred between those anchors in both directions.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class HomeTVConnectButtonConstraints(
    private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor,
    private val topSection: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(guideline)
        constraintScope.bottom.linkTo(topSection.bottom)
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        constraintScope.width = Dimension.value(150.dp)
        constraintScope.height = Dimension.value(150.dp)
    }
}
