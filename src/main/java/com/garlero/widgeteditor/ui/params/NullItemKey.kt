package com.garlero.widgeteditor.ui.params

// Default contentType for items(): no item has a content type.
object NullContentType : (Any?) -> Any? {
  /**
   * Ignores the item, so every item reports the same null type.
   */
  override fun invoke(item: Any?): Any? = null
}
