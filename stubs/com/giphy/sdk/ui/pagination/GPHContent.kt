// Stand-in for the Giphy SDK's grid content (com.giphy.sdk.ui.pagination), which no Maven
// registry serves: a search for one query and media type.
package com.giphy.sdk.ui.pagination

import com.giphy.sdk.core.models.enums.MediaType

class GPHContent private constructor(val searchQuery: String, val mediaType: MediaType) {
    companion object {
        fun searchQuery(search: String, mediaType: MediaType): GPHContent = GPHContent(search, mediaType)
    }
}
