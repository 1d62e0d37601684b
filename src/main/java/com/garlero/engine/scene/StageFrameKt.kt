/*
 * Holds a file-private log tag constant for StageFrame code.
 */
package com.garlero.engine.scene

private const val TAG = "StageFrame"
