/*
 * Maps a list index to its item's key; an out-of-range index throws.
 */
package com.valtavo.fastestvpnservice.screens.bottomNavBarScreens

class SettingsLocationItemKey(
   private val key: (Any?) -> Any,
   private val items: List<Any?>
) : Function1<Int, Any> {

   override fun invoke(index: Int): Any {
      return key(items[index])
   }
}
