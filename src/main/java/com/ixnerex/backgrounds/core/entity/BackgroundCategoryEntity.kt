/*
 * Holds one background category as a plain value type, with destructuring, copy, equality, hashing
 * and text output written out by hand to match the shape of a data class. Two instances with the
 * same six field values are equal and hash alike. This means they can be compared by content or
 * used as map keys.
 */
package com.ixnerex.backgrounds.core.entity

class BackgroundCategoryEntity(
    val id: Int,
    val title: String,
    val imageUrl:String,
    val images:List<String>,
    val premium: Boolean,
    val position:Int
) {
    /**
     * The componentN functions follow constructor order, so `val (id, title, imageUrl) = entity`
     * yields id, title and imageUrl in that order.
     */
    operator fun component1(): Int = id

    operator fun component2(): String = title

    operator fun component3(): String = imageUrl

    operator fun component4(): List<String> = images

    operator fun component5(): Boolean = premium

    operator fun component6(): Int = position

    /**
     * Any argument left out keeps this instance's value, and the images list reference is passed
     * on as is rather than rebuilt.
     */
    fun copy(
        id: Int = this.id,
        title: String = this.title,
        imageUrl: String = this.imageUrl,
        images: List<String> = this.images,
        premium: Boolean = this.premium,
        position: Int = this.position
    ): BackgroundCategoryEntity = BackgroundCategoryEntity(id, title, imageUrl, images, premium, position)

    /**
     * Every field takes part, and images uses List equality, so the same URLs in a different order
     * make two categories unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BackgroundCategoryEntity) return false
        if (id != other.id) return false
        if (title != other.title) return false
        if (imageUrl != other.imageUrl) return false
        if (images != other.images) return false
        if (premium != other.premium) return false
        return position == other.position
    }

    /**
     * Folds the same six fields that equals compares, multiplying by 31 at each step and letting
     * Int overflow wrap, which keeps equal objects on equal hashes.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = result * 31 + title.hashCode()
        result = result * 31 + imageUrl.hashCode()
        result = result * 31 + images.hashCode()
        result = result * 31 + premium.hashCode()
        result = result * 31 + position.hashCode()
        return result
    }

    override fun toString(): String =
        "BackgroundCategoryEntity(id=" + id + ", title=" + title + ", imageUrl=" + imageUrl + ", images=" +
            images + ", premium=" + premium + ", position=" + position + ")"
}
