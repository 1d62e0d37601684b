// Stand-in for the Caltalia billing SDK's internal device identifiers model
// (com.caltalia.sdk.internal.domain.model), which no Maven registry serves; used by the first
// commit's CollectDeviceIdentifiersUseCase.
package com.caltalia.sdk.internal.domain.model

data class DeviceIdentifiers(val androidId: String?)
