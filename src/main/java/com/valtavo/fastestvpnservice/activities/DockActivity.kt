/*
 * Gives each subclass a fragmentNavigator, built in onCreate right after super.onCreate from the
 * support fragment manager and the id the subclass returns from getContainerId.
 */
package com.valtavo.fastestvpnservice.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valtavo.fastestvpnservice.helpers.FragmentNavigator

abstract class DockActivity : AppCompatActivity() {
    lateinit var fragmentNavigator: FragmentNavigator

    abstract fun getContainerId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentNavigator = FragmentNavigator(supportFragmentManager, getContainerId())
    }
}
