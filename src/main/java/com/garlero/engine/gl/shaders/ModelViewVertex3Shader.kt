/*
 * Model-view vertex shader variant loaded from the blur vertex source file.
 */
package com.garlero.engine.gl.shaders

class ModelViewVertex3Shader : ModelViewVertexShader("BlurVertexShader.glsl") {

}
