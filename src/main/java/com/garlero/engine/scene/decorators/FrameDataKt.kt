/*
 * Declares the collection id that frames outside any named collection use.
 */
package com.garlero.engine.scene.decorators

const val GENERAL_COLLECTION_ID = "general"
