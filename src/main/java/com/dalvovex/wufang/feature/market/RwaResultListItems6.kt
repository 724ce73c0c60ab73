/*
 * Looks up the item at an index and returns its key.
 */
package com.dalvovex.wufang.feature.market

class RwaResultListItems6(
  private val key: Function1<Any?, Any?>,
  private val items: List<*>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = key(items[index])
}
