@file:JvmName("AppsRemoteConfigKt")

package com.garlero.settings.data

// Fallback used when the remote config is unavailable: every known app at the same version.
val rollBackConfig = AppsRemoteConfig(
    apps = allApps.map { app ->
        RemoteConfigAppItem(
            name = app.name,
            packageName = app.packageName,
            version = 1
        )
    }
)
