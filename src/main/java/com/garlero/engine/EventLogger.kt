package com.garlero.engine

/**
 * The app's analytics logger as the engine holds it (EventLoggerOwner).
 */
interface EventLogger
