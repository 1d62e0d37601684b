/*
 * Marks stage elements whose shadow configuration is nullable and can be reassigned.
 */
package com.garlero.engine.scene

import com.garlero.engine.scene.text.shadow.ShadowConfig

interface StageShadowableElement {
    var shadowConfig: ShadowConfig?
}
