// Stand-in for the Giphy SDK's media type (com.giphy.sdk.core.models.enums), which no Maven
// registry serves.
package com.giphy.sdk.core.models.enums

@Suppress("EnumEntryName")
enum class MediaType { gif, sticker, text }
