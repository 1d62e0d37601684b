@file:JvmName("AppsRemoteConfigKt")

package com.garlero.settings.data

// Fallback used when the remote config is unavailable: every known app at the same position.
val rollBackConfig = AppsRemoteConfig(
    apps = allApps.map { app ->
        RemoteConfigAppItem(
            appName = app.name,
            packageName = app.packageName,
            position = 1
        )
    }
)
