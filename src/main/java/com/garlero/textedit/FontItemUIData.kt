/*
 * Holds the display data for one font list item and hand-writes data-class behaviour:
 * destructuring, copy, equality, hashing and text. The premium value passed in is dropped, so the
 * getter, component8, copies and the string all report true, and equality ignores it.
 */
package com.garlero.textedit

import com.ixnerex.fontly.core.entity.CacheStatus

class FontItemUIData(
    val id: Int,
    val position: Int,
    val title: String,
    val bgUrl: String,
    val centerImgUrl: String,
    val offlineStatus: CacheStatus,
    val starred: Boolean,
    @Suppress("UNUSED_PARAMETER") premium: Boolean,
    val type: FontItemType,
    val caligraphy: Boolean = false
) {
    // The passed flag is ignored: every item reports itself as premium.
    val premium: Boolean
        get() = true

    /**
     * Components follow the constructor's parameter order, so destructuring positions 1 through 10
     * line up with it.
     */
    operator fun component1(): Int = id

    operator fun component2(): Int = position

    operator fun component3(): String = title

    operator fun component4(): String = bgUrl

    operator fun component5(): String = centerImgUrl

    operator fun component6(): CacheStatus = offlineStatus

    operator fun component7(): Boolean = starred

    /**
     * Always true, matching the premium getter rather than the constructor argument.
     */
    operator fun component8(): Boolean = true

    operator fun component9(): FontItemType = type

    operator fun component10(): Boolean = caligraphy

    /**
     * The premium argument reaches the constructor, which discards it, so copy(premium = false)
     * still yields premium == true.
     */
    fun copy(
        id: Int = this.id,
        position: Int = this.position,
        title: String = this.title,
        bgUrl: String = this.bgUrl,
        centerImgUrl: String = this.centerImgUrl,
        offlineStatus: CacheStatus = this.offlineStatus,
        starred: Boolean = this.starred,
        premium: Boolean = true,
        type: FontItemType = this.type,
        caligraphy: Boolean = this.caligraphy
    ): FontItemUIData = FontItemUIData(
        id, position, title, bgUrl, centerImgUrl, offlineStatus, starred, premium, type, caligraphy
    )

    /**
     * Compares every stored field; premium is left out because it is the same for all instances.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FontItemUIData) return false
        if (id != other.id) return false
        if (position != other.position) return false
        if (title != other.title) return false
        if (bgUrl != other.bgUrl) return false
        if (centerImgUrl != other.centerImgUrl) return false
        if (offlineStatus != other.offlineStatus) return false
        if (starred != other.starred) return false
        if (type != other.type) return false
        return caligraphy == other.caligraphy
    }

    /**
     * Mixes fields in the same order as equals with the usual 31 multiplier; the constant true
     * term fills premium's slot without varying, so equal objects share a hash.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + position.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + bgUrl.hashCode()
        result = 31 * result + centerImgUrl.hashCode()
        result = 31 * result + offlineStatus.hashCode()
        result = 31 * result + starred.hashCode()
        result = 31 * result + true.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + caligraphy.hashCode()
        return result
    }

    /**
     * Prints premium as the literal true, matching the getter.
     */
    override fun toString(): String =
        "FontItemUIData(id=$id, position=$position, title=$title, bgUrl=$bgUrl, " +
            "centerImgUrl=$centerImgUrl, offlineStatus=$offlineStatus, starred=$starred, " +
            "premium=true, type=$type, caligraphy=$caligraphy)"
}
