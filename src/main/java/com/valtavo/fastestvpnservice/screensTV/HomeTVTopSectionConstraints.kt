/*
 * Places the home screen's top section so that it spans the parent's top, start and end edges and
 * stops at a horizontal guideline below.
 */
package com.valtavo.fastestvpnservice.screensTV

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

internal class HomeTVTopSectionConstraints(
    private val guideline: ConstraintLayoutBaseScope.HorizontalAnchor
) : (ConstrainScope) -> Unit {
    override fun invoke(constraintScope: ConstrainScope) {
        constraintScope.top.linkTo(constraintScope.parent.top)
        constraintScope.bottom.linkTo(guideline)
        constraintScope.start.linkTo(constraintScope.parent.start)
        constraintScope.end.linkTo(constraintScope.parent.end)
        // fillToConstraints makes width and height stretch to the linked anchors, so the section's
        // height changes when the guideline moves.
        constraintScope.width = Dimension.fillToConstraints
        constraintScope.height = Dimension.fillToConstraints
    }
}
