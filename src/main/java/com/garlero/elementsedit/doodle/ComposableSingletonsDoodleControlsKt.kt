/*
 * Holds two composable lambdas, each created once and reused, that show DoodleControls inside a
 * Surface. The first lambda emits a Surface whose content is the second lambda. The second lambda
 * creates a DoodleState with rememberDoodleState(1080f, 1920f), remembers no-op clear and done
 * callbacks, and renders DoodleControls with them. Each lambda runs its body only when
 * composer.shouldExecute allows it and otherwise skips to the end of its group. Trace events wrap
 * the body only while a trace is in progress.
 */
@file:Suppress(
    "ktlint:standard:property-naming",
    "ktlint:standard:function-naming",
)

package com.garlero.elementsedit.doodle

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.garlero.engine.paint.compose.DoodleState
import com.garlero.engine.paint.compose.rememberDoodleState

/**
 * Both properties have a private setter, so only this object can replace either lambda.
 */
internal object `ComposableSingletons$DoodleControlsKt` {
    /**
     * The body reads the content property each time it runs, not when the lambda is built. It
     * therefore sees the second lambda even though that property is declared later.
     */
    var `lambda$-518074573`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -518074573,
            false,
        ) { composer: Composer, key: Int ->
            sourceInformation(composer, "C219@7716L197:DoodleControls.kt#c94ekf")
            // When this check fails, the else branch calls skipToGroupEnd, so the Surface from the
            // last composition is kept instead of being emitted again.
            if (composer.shouldExecute(key and 3 != 2, key and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -518074573,
                        key,
                        -1,
                        "com.garlero.elementsedit.doodle.ComposableSingletons\$DoodleControlsKt.lambda\$-518074573.<anonymous> (DoodleControls.kt:219)",
                    )
                }
                // The Surface's content is the second lambda below, so the whole control tree
                // nests under this Surface.
                Surface(
                    modifier = null,
                    tonalElevation = 0.0f,
                    content = `lambda$1873008206`,
                    composer = composer,
                    changed = 12582912,
                    size = 127,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
        private set

    var `lambda$1873008206`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            1873008206,
            false,
        ) { composer: Composer, key: Int ->
            sourceInformation(
                composer,
                "C221@7778L50,222@7856L2,223@7887L2,220@7738L165:DoodleControls.kt#c94ekf",
            )
            if (composer.shouldExecute(key and 3 != 2, key and 1)) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        1873008206,
                        key,
                        -1,
                        "com.garlero.elementsedit.doodle.ComposableSingletons\$DoodleControlsKt.lambda\$1873008206.<anonymous> (DoodleControls.kt:220)",
                    )
                }
                // The state is remembered by the composer, so later compositions reuse the same
                // DoodleState.
                val state = rememberDoodleState(1080.0f, 1920.0f, composer, 54)
                sourceInformationMarkerStart(composer, 369593168, "CC(remember):DoodleControls.kt#9igjgp")
                // On the first composition, rememberedValue returns Composer.Empty, so an empty
                // lambda is stored. Later compositions get that same instance back, and
                // DoodleControls receives an unchanged callback.
                var onClear: Any? = composer.rememberedValue()
                if (onClear === Composer.Empty) {
                    onClear = { }
                    composer.updateRememberedValue(onClear)
                }
                sourceInformationMarkerEnd(composer)
                sourceInformationMarkerStart(composer, 369594160, "CC(remember):DoodleControls.kt#9igjgp")
                // The same remember pattern as onClear, under its own marker key, so the two
                // callbacks stay separate slots.
                var onDone: Any? = composer.rememberedValue()
                if (onDone === Composer.Empty) {
                    onDone = { }
                    composer.updateRememberedValue(onDone)
                }
                sourceInformationMarkerEnd(composer)
                // Modifier and bottomGap are passed as null, and the size argument goes with them.
                // The state and both remembered no-op callbacks are passed through.
                DoodleControls(
                    modifier = null,
                    bottomGap = null,
                    state = state,
                    onClear = onClear as () -> Unit,
                    onDone = onDone as () -> Unit,
                    composer = composer,
                    changed = DoodleState.`$stable` shl 6 or 27648,
                    size = 3,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        } as Function2<Composer, Int, Unit>
        private set
}
