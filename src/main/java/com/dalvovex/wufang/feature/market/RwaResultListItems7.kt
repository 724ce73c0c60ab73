/*
 * Looks up the item at an index and returns its content type.
 */
package com.dalvovex.wufang.feature.market

class RwaResultListItems7(
  private val contentType: Function1<Any?, Any?>,
  private val items: List<*>,
) : Function1<Int, Any?> {
  override fun invoke(index: Int): Any? = contentType(items[index])
}
