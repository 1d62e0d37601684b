/*
 * Holds three composable lambdas, each built once as a static field, so every caller gets the same
 * instance. They nest: the root lambda places the consent lambda inside BackgroundSurface. The
 * consent lambda reads the current Activity from LocalActivity, runs HandleConsent with it, and
 * then places the app lambda in a second BackgroundSurface, where the app lambda draws
 * TomarkComposeApp. Each body follows one pattern: skip when the composer allows it, otherwise run
 * between optional trace start and end calls.
 */
package com.garlero.watermark;

import android.app.Activity;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.MaterialTheme;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocal;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import com.garlero.apphudbuy.ConsentVMKt;
import com.garlero.watermark.ui.TomarkComposeAppKt;
import com.ixnerex.commonandroid.utils.LocalActivityProviderKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ComposableSingletons$TomarkMainActivityKt {
    /**
     * The lambdas are static, so this instance only serves the getters, and every getter call
     * returns the same lambda object.
     */
    public static final ComposableSingletons$TomarkMainActivityKt INSTANCE = new ComposableSingletons$TomarkMainActivityKt();
    /**
     * Each field wraps one method below under a fixed key, the same number its trace event uses.
     * The fields are read only when a lambda runs, so their declaration order does not matter.
     */
    private static Function2<Composer, Integer, Unit> _lambda$_636743181 = (Function2) ComposableLambdaKt.composableLambdaInstance(-636743181, false, (Function2<Composer, Integer, Unit>) ComposableSingletons$TomarkMainActivityKt::rootContent);
    private static Function2<Composer, Integer, Unit> lambda$1070025811 = (Function2) ComposableLambdaKt.composableLambdaInstance(1070025811, false, (Function2<Composer, Integer, Unit>) ComposableSingletons$TomarkMainActivityKt::appContent);
    private static Function2<Composer, Integer, Unit> _lambda$_2883826 = (Function2) ComposableLambdaKt.composableLambdaInstance(-2883826, false, (Function2<Composer, Integer, Unit>) ComposableSingletons$TomarkMainActivityKt::consentContent);

    // Full-size surface hosting the consent handling and the app content
    static final Unit rootContent(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C38@1517L11,36@1403L513:TomarkMainActivity.kt#j1vt4v");
        // When the low two bits of changed equal 2 and shouldExecute returns false, the body is
        // skipped and skipToGroupEnd keeps what this group emitted before.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            // Trace start and end are gated on the same isTraceInProgress check, so they stay
            // paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-636743181, changed, -1, "com.garlero.watermark.ComposableSingletons$TomarkMainActivityKt.lambda$-636743181.<anonymous> (TomarkMainActivity.kt:36)");
            }
            // Passes the consent lambda, so consent handling and the app both sit inside this
            // outer surface.
            TomarkMainActivityKt.BackgroundSurface(_lambda$_2883826, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_636743181$tomark() {
        return _lambda$_636743181;
    }

    static final Unit appContent(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C45@1850L18:TomarkMainActivity.kt#j1vt4v");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(1070025811, changed, -1, "com.garlero.watermark.ComposableSingletons$TomarkMainActivityKt.lambda$1070025811.<anonymous> (TomarkMainActivity.kt:45)");
            }
            TomarkComposeAppKt.TomarkComposeApp(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$1070025811$tomark() {
        return lambda$1070025811;
    }

    static final Unit consentContent(Composer composer, int changed) {
        ComposerKt.sourceInformation(composer, "C40@1616L7,40@1588L36,43@1771L11,41@1649L245:TomarkMainActivity.kt#j1vt4v");
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-2883826, changed, -1, "com.garlero.watermark.ComposableSingletons$TomarkMainActivityKt.lambda$-2883826.<anonymous> (TomarkMainActivity.kt:40)");
            }
            // The Activity is read between a marker pair, which ties the read to this group, so
            // the group recomposes if the provided Activity changes.
            CompositionLocal<Activity> localActivity = (CompositionLocal) LocalActivityProviderKt.getLocalActivity();
            ComposerKt.sourceInformationMarkerStart(composer, 2023513938, "CC(<get-current>):CompositionLocal.kt#9igjgp");
            Object activity = composer.consume(localActivity);
            ComposerKt.sourceInformationMarkerEnd(composer);
            // HandleConsent runs before the app surface is emitted, on every execution of this
            // body, using the Activity just read.
            ConsentVMKt.HandleConsent((Activity) activity, composer, 0);
            TomarkMainActivityKt.BackgroundSurface(lambda$1070025811, composer, 6);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }

    public final Function2<Composer, Integer, Unit> getLambda$_2883826$tomark() {
        return _lambda$_2883826;
    }
}
