/*
 * Builds the shared Json instance for encoding and decoding stage element entities
 * polymorphically. The same twelve subclasses are registered under both Any and
 * BasicStageElementJsonEntity, so a value typed either way is matched through its SerialName tag.
 * Input keys that are unknown are skipped rather than failing the decode.
 */
@file:JvmName("BasicStageElementSerializeEntityKt")

package com.garlero.engine.scene.serialization

import kotlinx.serialization.json.Json
import kotlinx.serialization.modules.PolymorphicModuleBuilder
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic

val stagePolymorphModule = SerializersModule {
    // Registering under Any lets a property declared as Any with polymorphic serialization hold
    // any of these entities as well.
    polymorphic(Any::class) { registerProjectSubclasses() }
    polymorphic(BasicStageElementJsonEntity::class) { registerProjectSubclasses() }
}

val stageSerializeJson = Json {
    serializersModule = stagePolymorphModule
    // A key with no matching property is dropped instead of raising a SerializationException.
    ignoreUnknownKeys = true
}

/**
 * Every new entity class needs a line here. An unregistered subclass fails to encode or decode
 * with a SerializationException.
 */
private fun PolymorphicModuleBuilder<in BasicStageElementJsonEntity>.registerProjectSubclasses() {
    subclass(StageLabelJsonEntity::class, StageLabelJsonEntity.serializer())
    subclass(StageStickerJsonEntity::class, StageStickerJsonEntity.serializer())
    subclass(AutoSizeCompositionJsonEntity::class, AutoSizeCompositionJsonEntity.serializer())
    subclass(HorizontalCompositionJsonEntity::class, HorizontalCompositionJsonEntity.serializer())
    subclass(WaterMarkJsonEntity::class, WaterMarkJsonEntity.serializer())
    subclass(SpacerJsonEntity::class, SpacerJsonEntity.serializer())
    subclass(StageGifJsonEntity::class, StageGifJsonEntity.serializer())
    subclass(ShapeStageElementJsonEntity::class, ShapeStageElementJsonEntity.serializer())
    subclass(CollageElementJsonEntity::class, CollageElementJsonEntity.serializer())
    subclass(WidgetStageElementJsonEntity::class, WidgetStageElementJsonEntity.serializer())
    subclass(WaterMarkTemplateJsonEntity::class, WaterMarkTemplateJsonEntity.serializer())
    subclass(StageBackgroundElementJsonEntity::class, StageBackgroundElementJsonEntity.serializer())
}
