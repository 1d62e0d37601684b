/*
 * Returns a bound reference to the given search state's open function.
 */
package com.garlero.textedit

private fun FontSearchOpen(receiver: FontSearchState) =
    receiver::open
