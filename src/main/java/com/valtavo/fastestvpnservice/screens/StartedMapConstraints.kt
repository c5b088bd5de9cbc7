/*
 * Constraint block for the map. It fills the space from the parent's top down to the panel's top,
 * across the full width.
 */
package com.valtavo.fastestvpnservice.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class StartedMapConstraints(
    private val panelRef: ConstrainedLayoutReference
) : Function1<ConstrainScope, Unit> {
    override fun invoke(constrainScope: ConstrainScope) {
        constrainScope.apply {
            top.linkTo(parent.top)
            bottom.linkTo(panelRef.top)
            this.start.linkTo(parent.start)
            this.end.linkTo(parent.end)
            width = Dimension.fillToConstraints
            // With fillToConstraints, the map takes whatever height the wrap-content panel leaves,
            // so the map's size changes with the panel's content.
            height = Dimension.fillToConstraints
        }
    }
}
