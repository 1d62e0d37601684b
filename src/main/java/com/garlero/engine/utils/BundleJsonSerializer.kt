/*
 * Converts an Android Bundle to a kotlinx JSON tree and back, wrapping each value in an object
 * with a type tag under "@t" and the payload under "@v", so number widths and array or list kinds
 * survive the round trip. toJson and toJsonObject walk the bundle's keys and pass each value to
 * serializeValue, which calls toJsonObject again for nested bundles and for bundle arrays and
 * lists. fromJson and fromJsonObject walk the object's entries and call deserializeValue, which
 * reads the tag, calls the matching typed put and uses fromJsonObject for nested bundles. The
 * object keeps no state, so calls need no order.
 */
package com.garlero.engine.utils

import android.os.Bundle
import kotlinx.serialization.json.*

/**
 * Утилита для сериализации Bundle в JSON и обратно
 *
 * Поддерживает типы данных:
 * - Базовые типы: String, Int, Long, Float, Double, Boolean, Char, Byte, Short
 * - Массивы примитивных типов, массивы String и Bundle
 * - Вложенные Bundle
 * - ArrayList<String>, ArrayList<Int>, ArrayList<Bundle>
 *
 * Формат JSON: каждое поддерживаемое значение сохраняется как объект с полями:
 * - "@t" (type) - тип данных
 * - "@v" (value) - значение
 */
object BundleJsonSerializer {

    // Ключи полей
    private const val KEY_TYPE = "@t"
    // Both field names must be present in a wrapper for deserializeValue to read it; a wrapper
    // missing either one is dropped.
    private const val KEY_VALUE = "@v"

    // Типы примитивов
    private const val TYPE_STRING = "string"
    // Every tag below is written by serializeValue and matched by string in deserializeValue, so
    // renaming one means JSON that still carries the old tag reaches no branch there and its key
    // is silently left out.
    private const val TYPE_INT = "int"
    private const val TYPE_LONG = "long"
    private const val TYPE_FLOAT = "float"
    private const val TYPE_DOUBLE = "double"
    private const val TYPE_BOOLEAN = "boolean"
    private const val TYPE_CHAR = "char"
    private const val TYPE_BYTE = "byte"
    private const val TYPE_SHORT = "short"

    // Типы массивов
    private const val TYPE_STRING_ARRAY = "s_arr"
    // Array tags must stay distinct from the scalar and list tags, because deserializeValue picks
    // the branch by the tag alone and never looks at the payload's shape.
    private const val TYPE_INT_ARRAY = "i_arr"
    private const val TYPE_LONG_ARRAY = "long_array"
    private const val TYPE_FLOAT_ARRAY = "f_arr"
    private const val TYPE_DOUBLE_ARRAY = "double_array"
    private const val TYPE_BOOLEAN_ARRAY = "boolean_array"
    private const val TYPE_CHAR_ARRAY = "char_array"
    private const val TYPE_BYTE_ARRAY = "byte_array"
    private const val TYPE_SHORT_ARRAY = "short_array"

    // Типы коллекций
    private const val TYPE_STRING_ARRAYLIST = "s_list"
    // List tags are chosen by checking element types in order (String, then Int, then Bundle), so
    // the tag reflects the first element type that every element matches.
    private const val TYPE_INTEGER_ARRAYLIST = "i_list"
    private const val TYPE_BUNDLE_ARRAYLIST = "b_list"

    // Типы для вложенных объектов
    private const val TYPE_BUNDLE = "bundle"
    // The bundle tag marks a nested key-to-wrapper object, while the bundle array tag marks a JSON
    // array of such objects or nulls.
    private const val TYPE_BUNDLE_ARRAY = "b_arr"

    /**
     * Преобразует Bundle в JsonObject с безопасной обработкой типов
     */
    fun toJsonObject(bundle: Bundle): JsonObject {
        // Each bundle key becomes one JSON key in keySet order, and its value is always a wrapper
        // object or JsonNull.
        return buildJsonObject {
            for (key in bundle.keySet()) {
                // Bundle.get returns an untyped value; serializeValue recovers its kind through
                // the is-checks.
                val v = bundle.get(key)

                // Сохраняем тип и значение явно
                put(key, serializeValue(v))
            }
        }
    }

    /**
     * Преобразует Bundle в JSON строку
     */
    fun toJson(bundle: Bundle): String {
        val jsonObject = toJsonObject(bundle)
        // Uses the default Json instance, so the output is compact text with no pretty printing.
        return Json.encodeToString(JsonObject.serializer(), jsonObject)
    }

    /**
     * Преобразует JsonObject в Bundle с правильным восстановлением типов
     */
    fun fromJsonObject(jsonObject: JsonObject): Bundle {
        return Bundle().apply {
            // Entries are read one at a time: a malformed wrapper or an unknown tag just leaves
            // its key out, but a known tag whose payload has the wrong shape throws from the
            // kotlinx accessors and ends the whole call.
            for ((key, element) in jsonObject) {
                deserializeValue(key, element)
            }
        }
    }

    /**
     * Преобразует JSON строку в Bundle
     */
    fun fromJson(json: String): Bundle {
        // jsonObject throws when the top-level JSON is not an object, for example "[1]".
        val jsonObject = Json.parseToJsonElement(json).jsonObject
        return fromJsonObject(jsonObject)
    }

    /**
     * Сериализует значение из Bundle в JsonElement
     */
    private fun serializeValue(value: Any?): JsonElement {
        // The is-checks are mutually exclusive except inside the ArrayList and Array branches,
        // where the order of the nested checks decides the tag.
        return when (value) {
            // A null value is written as bare JsonNull with no wrapper, and reading it back always
            // calls putString(key, null), so a null of any original type returns as a null String
            // entry; unsupported types end the same way.
            null -> JsonNull

            // Базовые типы
            is String -> buildJsonObject {
                put(KEY_TYPE, TYPE_STRING)
                put(KEY_VALUE, value)
            }

            is Int -> buildJsonObject {
                put(KEY_TYPE, TYPE_INT)
                put(KEY_VALUE, value)
            }

            is Long -> buildJsonObject {
                put(KEY_TYPE, TYPE_LONG)
                put(KEY_VALUE, value)
            }

            is Float -> buildJsonObject {
                put(KEY_TYPE, TYPE_FLOAT)
                put(KEY_VALUE, value)
            }

            is Double -> buildJsonObject {
                put(KEY_TYPE, TYPE_DOUBLE)
                put(KEY_VALUE, value)
            }

            is Boolean -> buildJsonObject {
                put(KEY_TYPE, TYPE_BOOLEAN)
                put(KEY_VALUE, value)
            }

            is Char -> buildJsonObject {
                put(KEY_TYPE, TYPE_CHAR)
                // A Char is stored as a one-character string, so 'x' becomes "x".
                put(KEY_VALUE, value.toString())
            }

            is Byte -> buildJsonObject {
                put(KEY_TYPE, TYPE_BYTE)
                // Byte and Short widen to Int to become JSON numbers, so -5 stays -5;
                // deserializeValue narrows them back with toByte or toShort.
                put(KEY_VALUE, value.toInt())
            }

            is Short -> buildJsonObject {
                put(KEY_TYPE, TYPE_SHORT)
                put(KEY_VALUE, value.toInt())
            }

            // Bundle
            is Bundle -> buildJsonObject {
                put(KEY_TYPE, TYPE_BUNDLE)
                // The payload is the plain key-to-wrapper object from toJsonObject, the same shape
                // fromJsonObject expects.
                put(KEY_VALUE, toJsonObject(value))
            }

            // ArrayList<String>, ArrayList<Int>, ArrayList<Bundle> (null-элементы допускаются)
            is ArrayList<*> -> when {
                // all() is true for an empty list and for a list of only nulls, so both are tagged
                // s_list and come back as ArrayList<String>; a list mixing Strings and Ints
                // matches no check and becomes JsonNull.
                value.all { it is String? } -> buildJsonObject {
                    put(KEY_TYPE, TYPE_STRING_ARRAYLIST)
                    put(KEY_VALUE, buildJsonArray {
                        @Suppress("UNCHECKED_CAST")
                        (value as ArrayList<String?>).forEach { add(it) }
                    })
                }
                // Reached only when at least one element is not a String, so Integer lists never
                // collide with the String case.
                value.all { it is Int? } -> buildJsonObject {
                    put(KEY_TYPE, TYPE_INTEGER_ARRAYLIST)
                    put(KEY_VALUE, buildJsonArray {
                        @Suppress("UNCHECKED_CAST")
                        (value as ArrayList<Int?>).forEach { add(it) }
                    })
                }
                // Reached only when some element is neither String nor Int, so at least one
                // element is a Bundle.
                value.all { it is Bundle? } -> buildJsonObject {
                    put(KEY_TYPE, TYPE_BUNDLE_ARRAYLIST)
                    put(KEY_VALUE, buildJsonArray {
                        @Suppress("UNCHECKED_CAST")
                        (value as ArrayList<Bundle?>).forEach {
                            // Nulls are written as JsonNull in place, so positions survive: [b1,
                            // null] becomes [{...}, null].
                            if (it != null) add(toJsonObject(it))
                            else add(JsonNull)
                        }
                    })
                }
                else -> JsonNull // Неподдерживаемый тип ArrayList
            }

            // Массивы String и Bundle
            is Array<*> -> when {
                // isArrayOf checks the array's runtime component type, not its elements, so a
                // String array holding nulls still matches; an array whose component type is
                // neither String nor Bundle becomes JsonNull.
                value.isArrayOf<String>() -> buildJsonObject {
                    put(KEY_TYPE, TYPE_STRING_ARRAY)
                    put(KEY_VALUE, buildJsonArray {
                        (value as Array<String?>).forEach { add(it) }
                    })
                }
                // Nested bundles are written inline through toJsonObject, with JsonNull for null
                // slots as in the Bundle list case.
                value.isArrayOf<Bundle>() -> buildJsonObject {
                    put(KEY_TYPE, TYPE_BUNDLE_ARRAY)
                    put(KEY_VALUE, buildJsonArray {
                        (value as Array<Bundle?>).forEach {
                            if (it != null) add(toJsonObject(it))
                            else add(JsonNull)
                        }
                    })
                }
                else -> JsonNull
            }

            // Массивы примитивов
            is IntArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_INT_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    value.forEach { add(it) }
                })
            }

            is LongArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_LONG_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    value.forEach { add(it) }
                })
            }

            is FloatArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_FLOAT_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    value.forEach { add(it) }
                })
            }

            is DoubleArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_DOUBLE_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    value.forEach { add(it) }
                })
            }

            is BooleanArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_BOOLEAN_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    value.forEach { add(it) }
                })
            }

            is CharArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_CHAR_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    // Each char becomes a one-character string, matching the scalar Char encoding.
                    value.forEach { add(it.toString()) }
                })
            }

            is ByteArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_BYTE_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    // Elements widen to Int, matching the scalar Byte encoding; Short arrays below
                    // do the same.
                    value.forEach { add(it.toInt()) }
                })
            }

            is ShortArray -> buildJsonObject {
                put(KEY_TYPE, TYPE_SHORT_ARRAY)
                put(KEY_VALUE, buildJsonArray {
                    value.forEach { add(it.toInt()) }
                })
            }

            // Неподдерживаемые типы возвращаем null
            else -> JsonNull
        }
    }

    /**
     * Десериализует значение из JsonElement и добавляет в Bundle
     */
    private fun Bundle.deserializeValue(key: String, element: JsonElement) {
        // Dispatches on JSON shape: wrapper objects come from serializeValue, bare primitives are
        // handled by the fallback below, and a bare JSON array falls into the empty else and is
        // skipped.
        when (element) {
            is JsonNull -> {
                // Сохраняем null через putString
                putString(key, null)
            }

            is JsonObject -> {
                // An object lacking either field is skipped, so its key is simply absent from the
                // result.
                if (!element.containsKey(KEY_TYPE) || !element.containsKey(KEY_VALUE)) {
                    return // Некорректный формат
                }

                // jsonPrimitive throws if "@t" holds an object or array; content gives the tag
                // text unquoted.
                val type = element[KEY_TYPE]?.jsonPrimitive?.content ?: return
                val valueElement = element[KEY_VALUE] ?: return

                // There is no else branch, so an unrecognized tag drops the key without error.
                when (type) {
                    // Базовые типы
                    TYPE_STRING -> putString(key, valueElement.jsonPrimitive.content)
                    // int throws if the payload is not a number or does not fit in Int.
                    TYPE_INT -> putInt(key, valueElement.jsonPrimitive.int)
                    TYPE_LONG -> putLong(key, valueElement.jsonPrimitive.long)
                    TYPE_FLOAT -> putFloat(key, valueElement.jsonPrimitive.float)
                    TYPE_DOUBLE -> putDouble(key, valueElement.jsonPrimitive.double)
                    TYPE_BOOLEAN -> putBoolean(key, valueElement.jsonPrimitive.boolean)
                    TYPE_CHAR -> {
                        // Only the first character is kept, so "ab" gives 'a', and an empty string
                        // falls back to the null character.
                        val charVal = valueElement.jsonPrimitive.content.firstOrNull() ?: '\u0000'
                        putChar(key, charVal)
                    }
                    // toByte keeps the low 8 bits, so 300 reads back as 44 (300 − 256); values
                    // written by serializeValue are always in range.
                    TYPE_BYTE -> putByte(key, valueElement.jsonPrimitive.int.toByte())
                    TYPE_SHORT -> putShort(key, valueElement.jsonPrimitive.int.toShort())

                    // Bundle
                    TYPE_BUNDLE -> putBundle(key, fromJsonObject(valueElement.jsonObject))

                    // Массивы
                    TYPE_STRING_ARRAY -> {
                        // JsonNull elements become null entries; any other element is read as
                        // text, so a number 5 becomes "5".
                        val array = valueElement.jsonArray.map { element ->
                            if (element is JsonNull) null else element.jsonPrimitive.content
                        }.toTypedArray()
                        putStringArray(key, array)
                    }

                    TYPE_INT_ARRAY -> {
                        // Primitive arrays cannot hold null, so a JsonNull element here throws and
                        // aborts the call.
                        val array = valueElement.jsonArray.map { it.jsonPrimitive.int }.toIntArray()
                        putIntArray(key, array)
                    }

                    TYPE_LONG_ARRAY -> {
                        val array = valueElement.jsonArray.map { it.jsonPrimitive.long }.toLongArray()
                        putLongArray(key, array)
                    }

                    TYPE_FLOAT_ARRAY -> {
                        val array = valueElement.jsonArray.map { it.jsonPrimitive.float }.toFloatArray()
                        putFloatArray(key, array)
                    }

                    TYPE_DOUBLE_ARRAY -> {
                        val array = valueElement.jsonArray.map { it.jsonPrimitive.double }.toDoubleArray()
                        putDoubleArray(key, array)
                    }

                    TYPE_BOOLEAN_ARRAY -> {
                        val array = valueElement.jsonArray.map { it.jsonPrimitive.boolean }.toBooleanArray()
                        putBooleanArray(key, array)
                    }

                    TYPE_CHAR_ARRAY -> {
                        val array = valueElement.jsonArray.map {
                            // Same one-character rule as the scalar Char case: empty falls back to
                            // the null character, extra characters are dropped.
                            it.jsonPrimitive.content.firstOrNull() ?: '\u0000'
                        }.toCharArray()
                        putCharArray(key, array)
                    }

                    TYPE_BYTE_ARRAY -> {
                        val array = valueElement.jsonArray.map {
                            // Same low-8-bit narrowing as the scalar Byte case.
                            it.jsonPrimitive.int.toByte()
                        }.toByteArray()
                        putByteArray(key, array)
                    }

                    TYPE_SHORT_ARRAY -> {
                        val array = valueElement.jsonArray.map {
                            it.jsonPrimitive.int.toShort()
                        }.toShortArray()
                        putShortArray(key, array)
                    }

                    // ArrayList
                    TYPE_STRING_ARRAYLIST -> {
                        // Mirrors the s_list writer, so nulls keep their positions.
                        val list = valueElement.jsonArray.map {
                            if (it is JsonNull) null else it.jsonPrimitive.content
                        }
                        putStringArrayList(key, ArrayList(list))
                    }

                    TYPE_INTEGER_ARRAYLIST -> {
                        // Null entries are kept in place, so [1, null, 2] reads back as
                        // [1, null, 2].
                        val list = valueElement.jsonArray
                            .map { if (it is JsonNull) null else it.jsonPrimitive.int }
                        putIntegerArrayList(key, ArrayList(list))
                    }

                    TYPE_BUNDLE_ARRAYLIST -> {
                        // Built as ArrayList<Bundle?> so null slots survive; if the list comes
                        // back empty, serializing it again tags it s_list because of the order of
                        // the all() checks.
                        val list = ArrayList<Bundle?>()
                        valueElement.jsonArray.forEach { element ->
                            if (element is JsonNull) {
                                list.add(null)
                            } else {
                                list.add(fromJsonObject(element.jsonObject))
                            }
                        }
                        // Stored through the Parcelable list setter, since Bundle offers no
                        // Bundle-specific list put; serializeValue still finds it, because it
                        // checks elements rather than the declared type.
                        putParcelableArrayList(key, list)
                    }

                    TYPE_BUNDLE_ARRAY -> {
                        val array = valueElement.jsonArray.map { element ->
                            if (element is JsonNull) {
                                null
                            } else {
                                fromJsonObject(element.jsonObject)
                            }
                        }.toTypedArray()
                        // toTypedArray on a List<Bundle?> gives an array whose component type is
                        // Bundle, so isArrayOf<Bundle>() matches when this bundle is serialized
                        // again.
                        putParcelableArray(key, array)
                    }
                }
            }

            is JsonPrimitive -> {
                // Простые примитивы
                when {
                    // No serializeValue branch writes a bare primitive; this handles plain JSON
                    // such as {"a":5}. Strings are checked first, so a quoted "5" stays a String.
                    element.isString -> putString(key, element.content)
                    // Booleans are checked before numbers so true is not tested as a number.
                    element.booleanOrNull != null -> putBoolean(key, element.boolean)
                    element.longOrNull != null -> {
                        // Пытаемся определить int или long
                        val longVal = element.long
                        // 42 fits and is stored with putInt; 3000000000 exceeds 2147483647 and is
                        // stored with putLong.
                        if (longVal in Int.MIN_VALUE..Int.MAX_VALUE) {
                            putInt(key, longVal.toInt())
                        } else {
                            putLong(key, longVal)
                        }
                    }

                    // A fractional value such as 1.5 fails longOrNull and lands here, so bare
                    // numbers never come back as Float.
                    element.doubleOrNull != null -> putDouble(key, element.double)
                }
            }

            else -> {
                // Неизвестный тип — пропускаем
            }
        }
    }
}
