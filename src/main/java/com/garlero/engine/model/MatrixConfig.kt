package com.garlero.engine.model

import android.graphics.Matrix

/** A stored transform matrix. */
class MatrixConfig(val matrix: Matrix)

/** The JSON form of [MatrixConfig]: the nine matrix values. */
data class MatrixConfigJsonModel(val values: FloatArray)

fun MatrixConfig.toJsonModel() = MatrixConfigJsonModel(FloatArray(9).also { matrix.getValues(it) })

fun MatrixConfigJsonModel.toModel() = MatrixConfig(Matrix().apply { setValues(values) })
