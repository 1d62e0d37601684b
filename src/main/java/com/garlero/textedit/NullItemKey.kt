/*
 * A content-type function that returns null for every font entity.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.FontEntity

private object NullItemKey : (FontEntity) -> Any? {
    override fun invoke(entity: FontEntity): Any? {
        return null
    }
}
