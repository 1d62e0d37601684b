package com.garlero.widgeteditor.ui.params

// items(contentType = …) wants (index) -> type; mirrors ItemKeyLookup.
class ItemContentTypeLookup(
  private val contentType: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  /**
   * The same index rule as ItemKeyLookup applies; an out-of-range index throws.
   */
  override fun invoke(index: Int): Any? = contentType(items[index])
}
