/*
 * Swaps fragments in one container, adding each swap to the back stack so Back restores the
 * previous one.
 */
package com.valtavo.fastestvpnservice.helpers

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentNavigator() {
    private lateinit var fragmentManager: FragmentManager
    private var containerId = 0

    constructor(fragmentManager: FragmentManager, containerId: Int) : this() {
        this.fragmentManager = fragmentManager
        this.containerId = containerId
    }

    /**
     * Needs the two-argument constructor to have set the manager; the class's simple name is used
     * as the tag for both the fragment and its back-stack entry.
     */
    fun replaceFragmentWithBackStack(fragment: Fragment) {
        val tag = fragment.javaClass.simpleName
        fragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
            .addToBackStack(tag)
            .commit()
    }
}
