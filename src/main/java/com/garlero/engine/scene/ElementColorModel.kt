/*
 * Holds an ARGB color, an optional second color and an opacity, and carries them through kotlinx
 * serialization or an Android Parcel. The parcel reader in CREATOR must read the fields in the
 * same order that writeToParcel writes them.
 */
package com.garlero.engine.scene

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Represents a color value with alpha for UI elements.
 */
@Serializable
data class ElementColorModel(
    val color: Int,
    val toColor: Int? = null,
    val opacity: Float = 1f
) : Parcelable {

    fun colorWithAlpha(): Int {
        // The alpha comes only from opacity and replaces the color's own alpha. For example,
        // opacity 0.5 gives 127 (0x7F), so 0xFFFF0000 becomes 0x7FFF0000.
        val alpha = (opacity * 255).toInt()
        return (color and 0x00FFFFFF) or (alpha shl 24)
    }

    fun toColorWithAlpha(): Int? {
        return toColor?.let { c ->
            val alpha = (opacity * 255).toInt()
            (c and 0x00FFFFFF) or (alpha shl 24)
        }
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(color)
        // A 0 or 1 flag goes before toColor so that createFromParcel can tell a null toColor apart
        // from a real value.
        if (toColor != null) {
            dest.writeInt(1)
            dest.writeInt(toColor)
        } else {
            dest.writeInt(0)
        }
        dest.writeFloat(opacity)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ElementColorModel> {
            override fun createFromParcel(parcel: Parcel) = ElementColorModel(
                parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readFloat()
            )
            override fun newArray(size: Int) = arrayOfNulls<ElementColorModel>(size)
        }

        val TRANSPARENT = ElementColorModel(0, 0, 0f)
        val NoColor = ElementColorModel(0, null, 1f)
    }
}
