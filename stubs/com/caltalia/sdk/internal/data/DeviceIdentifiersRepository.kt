// Stand-in for the Caltalia billing SDK's internal identifiers store
// (com.caltalia.sdk.internal.data), which no Maven registry serves; used by the first commit's
// CollectDeviceIdentifiersUseCase. It reads the device's identifiers and keeps them in memory;
// nothing is sent anywhere.
package com.caltalia.sdk.internal.data

import android.content.Context
import android.provider.Settings
import com.caltalia.sdk.internal.domain.model.DeviceIdentifiers

internal class DeviceIdentifiersRepository(private val context: Context) {
    private var cached: DeviceIdentifiers? = null

    fun getIdentifiers(): DeviceIdentifiers? = cached

    fun fetchAndUpdateIdentifiers(): DeviceIdentifiers? {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        return DeviceIdentifiers(androidId).also { cached = it }
    }
}
