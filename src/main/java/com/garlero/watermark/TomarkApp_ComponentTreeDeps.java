/*
 * An empty class that declares no fields or methods.
 */
package com.garlero.watermark;

public final class TomarkApp_ComponentTreeDeps {
}
