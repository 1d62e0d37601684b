/*
 * Provides one cached composable lambda that shows the add-widgets sheet content with its default
 * modifier and an add callback that does nothing. The lambda is created once in a static field,
 * and the getter returns that same instance on every call. When run, it either draws the sheet
 * content or skips the whole group, and it wraps the work in trace markers only while tracing is
 * active.
 */
package com.garlero.widgeteditor.ui;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import com.garlero.engine.scene.widget.WidgetType;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$AddWidgetsSheetKt {
    public static final ComposableSingletons$AddWidgetsSheetKt INSTANCE = new ComposableSingletons$AddWidgetsSheetKt();
    private static Function2<Composer, Integer, Unit> lambda$1774441583 = (Function2) ComposableLambdaKt.composableLambdaInstance(1774441583,
            false,
            (Function2<Composer, Integer, Unit>) ComposableSingletons$AddWidgetsSheetKt::lambda_1774441583$lambda$0);

    // Sheet content with default modifier and a no-op add callback.
    static final Unit lambda_1774441583$lambda$0(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C104@4242L2,104@4200L45:AddWidgetsSheet.kt#yz2gz8");
        // The body runs unless the low two bits of changed equal 2 (inputs reported unchanged) and
        // the composer allows skipping.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1774441583, changed, -1,
                        "com.garlero.widgeteditor.ui.ComposableSingletons$AddWidgetsSheetKt.lambda$1774441583.<anonymous> (AddWidgetsSheet.kt:104)");
            }
            ComposerKt.sourceInformationMarkerStart(composer, 136346417, "CC(remember):AddWidgetsSheet.kt#9igjgp");
            Object remembered = composer.rememberedValue();
            // On the first composition the slot is empty, so the no-op callback is built and
            // stored once. Later passes reuse it, which keeps the callback's identity stable and
            // avoids recomposing the content for a new lambda.
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = (Function1<WidgetType, Unit>) it -> Unit.INSTANCE;
                composer.updateRememberedValue(remembered);
            }
            Function1 onAdd = (Function1) remembered;
            ComposerKt.sourceInformationMarkerEnd(composer);
            // Null paired with default mask 1 makes AddWidgetsSheetContent use its own default for
            // its first parameter, the modifier.
            AddWidgetsSheetKt.AddWidgetsSheetContent(null, onAdd, composer, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            // This is the skip path: the group's stored slots are kept as they are, and nothing is
            // drawn anew.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1774441583$widgeteditor() {
        return lambda$1774441583;
    }
}
