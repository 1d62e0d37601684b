package com.garlero.music.domain.usecase

import java.security.MessageDigest

/**
 * The MD5 digest of the text as 32 lower-case hex digits.
 */
internal fun md5(text: String): String =
    MessageDigest.getInstance("MD5").digest(text.toByteArray())
        .joinToString("") { "%02x".format(it) }
