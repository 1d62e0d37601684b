@file:JvmName("BasicStageElementSerializeEntityKt")

package com.garlero.engine.scene.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.modules.SerializersModule

/**
 * Subclasses are registered under both Any and this base, so properties declared as either type
 * can resolve them.
 */
val stagePolymorphModule = SerializersModule {
    polymorphic(Any::class) { registerProjectSubclasses() }
    polymorphic(BasicStageElementSerializeEntity::class) { registerProjectSubclasses() }
}

val stageSerializeJson = Json {
    serializersModule = stagePolymorphModule
    // Keys these classes do not declare are skipped instead of failing the decode.
    ignoreUnknownKeys = true
}

/**
 * The `in` receiver lets one list serve both the Any and the base builders. A subclass left out
 * here fails at runtime.
 */
private fun PolymorphicModuleBuilder<in BasicStageElementSerializeEntity>.registerProjectSubclasses() {
    subclass(StageLabelSerializableEntity::class, StageLabelSerializableEntity.serializer())
    subclass(StageStickerSerializableEntity::class, StageStickerSerializableEntity.serializer())
    subclass(AutoSizeCompositionSerializeEntity::class, AutoSizeCompositionSerializeEntity.serializer())
    subclass(HorizontalCompositionSerializeEntity::class, HorizontalCompositionSerializeEntity.serializer())
    subclass(WaterMarkSerializeEntity::class, WaterMarkSerializeEntity.serializer())
    subclass(SpacerSerializeEntity::class, SpacerSerializeEntity.serializer())
}
