// Stand-in for the Giphy SDK's media model (com.giphy.sdk.core.models), which no Maven registry
// serves. Only the members the sticker chooser reads.
package com.giphy.sdk.core.models

class Media(val id: String, val images: Images)

class Images(val original: Image?)

class Image(val gifUrl: String?)
