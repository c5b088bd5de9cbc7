/*
 * Constraint block for the intro panel. It sits between the map's bottom edge and the parent's
 * bottom and spans the parent's full width.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class StartedIntroPanelConstraints(
    private val mapRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(mapRef.bottom)
            bottom.linkTo(parent.bottom)
            this.start.linkTo(parent.start)
            this.end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // preferredWrapContent lets the panel take its content height while still keeping to
            // its top and bottom links.
            height = Dimension.preferredWrapContent
        }
    }
}
