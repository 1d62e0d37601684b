package com.garlero.widgeteditor.ui.params

// items(key = …) wants (index) -> key; applies the (item) -> key function to the item at that index.
class ItemKeyLookup(
  private val key: (Any?) -> Any?,
  private val items: List<Any?>,
) : (Int) -> Any? {
  /**
   * The index must be within items; an out-of-range index throws.
   */
  override fun invoke(index: Int): Any? = key(items[index])
}
