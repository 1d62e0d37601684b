/*
 * Gathers the coroutine dispatchers the app uses in one object, passing on the standard kotlinx
 * ones and adding a separate pool for image work.
 */
package com.ixnerex.commonandroid

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.asCoroutineDispatcher
import java.util.concurrent.Executors

object AppDispatchers {
  val Main: MainCoroutineDispatcher = Dispatchers.Main

  val Default: CoroutineDispatcher = Dispatchers.Default

  val IO: CoroutineDispatcher = Dispatchers.IO

  val Unconfined: CoroutineDispatcher = Dispatchers.Unconfined

  /**
   * Backed by a fixed pool of four threads, so at most four image tasks run on it at once.
   */
  val imageProcessing: ExecutorCoroutineDispatcher = Executors.newFixedThreadPool(4).asCoroutineDispatcher()
}
