/*
 * Turns a remote-config JSON string into a growing list of app entries for a settings screen,
 * leaving out the running app itself. Each new config value restarts the work through
 * transformLatest, so a newer config cancels an unfinished load. Each listed app comes from local
 * storage when a matching entry exists; otherwise it is fetched as a link preview and saved. After
 * every added entry a copy of the list so far is emitted, so collectors see it fill in one app at
 * a time.
 */
package com.garlero.settings.data

import android.content.Context
import android.util.Log
import com.garlero.remoteconfig.GarleroRemoteConfig
import com.garlero.settings.data.storage.AppInfoLocalStorage
import com.garlero.settings.model.SettingAppInfo
import com.ixnerex.linkpreview.core.repo.LinkPreviewRepo
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json

private const val TAG = "GetAppsInfoUseCase"

class GetAppsInfoUseCase @Inject constructor(
    val repo: LinkPreviewRepo,
    val storage: AppInfoLocalStorage,
    @ApplicationContext val context: Context,
    private val remoteConfig: GarleroRemoteConfig,
) {

    /**
     * Prefix to which a package name is appended to form the page whose link preview supplies the
     * title and image.
     */
    val url = "https://play.google.com/store/apps/details?id="
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<List<SettingAppInfo>> {
        // ignoreUnknownKeys lets the config carry fields that AppsRemoteConfig does not declare
        // without failing the parse.
        val json = Json {
            ignoreUnknownKeys = true
        }
        return remoteConfig.getOurAppsConfig().transformLatest { config ->
            Log.d(TAG, "Read remoteconfig:$config")
            // Any parse failure falls back to rollBackConfig instead of ending the flow.
            val appsConfig = try {
                json.decodeFromString(AppsRemoteConfig.serializer(), config)
            } catch (e: Exception) {
                Log.e(TAG, "error parsing remote config, rollback config", e)
                rollBackConfig
            }

            emitAll(channelFlow {
                val appsList = mutableListOf<SettingAppInfo>()
                // An empty list is sent first so collectors get a value before any lookup
                // finishes; copies are sent because appsList keeps changing.
                trySend(ArrayList(appsList))
                val otherApps =
                    appsConfig.apps.filter { it.packageName != context.packageName }
                for (app in otherApps) {
                    // Storage is re-read for each app, and an entry only counts when package name
                    // and version both match, so a version change in the config forces a refetch.
                    val storagedItem = storage.items.firstOrNull()
                        ?.find { it.packageName == app.packageName && it.version == app.version }
                    if (storagedItem != null) {
                        Log.d(TAG, "found storage item ${storagedItem.packageName}")
                        appsList.add(storagedItem)
                        trySend(ArrayList(appsList))
                    } else {
                        Log.d(
                            TAG,
                            "not found storage item ${app.packageName} with version ${app.version}"
                        )
                        // A failed fetch yields null and that app is skipped, not retried.
                        val appInfo = try {
                            repo.getLinkInfo(url + app.packageName)
                        } catch (e: Exception) {
                            e.printStackTrace()
                            null
                        }
                        if (appInfo != null) {
                            withContext(Dispatchers.IO) {
                                val settingAppInfo = SettingAppInfo(
                                    appInfo.title, appInfo.image, app.packageName, app.version
                                )
                                Log.d(
                                    TAG,
                                    "found remote item ${settingAppInfo.packageName} saving to storage"
                                )
                                storage.saveItem(
                                    settingAppInfo
                                )
                                appsList.add(settingAppInfo)
                                trySend(ArrayList(appsList))
                            }
                        }
                    }
                }
            })
        }
    }
}
