package com.garlero.engine.templates.entity

import kotlinx.serialization.Serializable

/** The nine values of a matrix, as stored in JSON. */
@Serializable
class MatrixValuesWrapper(val values: FloatArray)
