/*
 * Holds one process-wide EventLogger, null until something assigns it.
 */
package com.garlero.engine

object EventLoggerOwner {
    var _eventLogger: EventLogger? = null
    fun eventLogger(): EventLogger? = _eventLogger
    fun setEventLogger(logger: EventLogger) {
        _eventLogger = logger
    }
}
