package com.dalvovex.wufang.feature.market

// Default content type: no item has a content type.
object RwaResultListItems1 : Function1<Any?, Nothing?> {
  /**
   * Ignores its argument, so any item, including null, gives null.
   */
  override fun invoke(item: Any?): Nothing? = null
}
