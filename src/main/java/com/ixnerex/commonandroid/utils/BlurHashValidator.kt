/*
 * Checks that a string looks like a BlurHash. It checks the minimum length and the allowed
 * characters, then checks that the length matches the size encoded in the first character.
 */
package com.ixnerex.commonandroid.utils

object BlurHashValidator {

    private const val CHARSET = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz#\$%*+,-.:;=?@[]^_{|}~"

    fun isValid(blurHash: String): Boolean {
        if (blurHash.length < 6) {
            return false
        }
        blurHash.forEach {
            if (!CHARSET.contains(it)) {
                return false
            }
        }
        val sizeFlag = CHARSET.indexOf(blurHash[0])
        // For example, a first character at index 21 gives 4 by 3 components, so the length must
        // be 4 + 2*12 = 28.
        return blurHash.length == 4 + 2 * (sizeFlag % 9 + 1) * (sizeFlag / 9 + 1)
    }
}
