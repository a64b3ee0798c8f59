/*
 * Gson adapter for Number fields that reads leniently: a missing reader, JSON null, or a value
 * that cannot be read as a long all give 0L. Writing passes the value through, and null becomes
 * JSON null.
 */
package app.json

import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.internal.Streams
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.io.IOException

class LongAdapter : TypeAdapter<Number?>() {
    @Throws(IOException::class)
    override fun read(jsonIn: JsonReader?): Number? {
        val defaultValue = 0L
        if (jsonIn == null) {
            return defaultValue
        }
        if (jsonIn.peek() === JsonToken.NULL) {
            // The null token must be consumed so the reader moves past it.
            jsonIn.nextNull()
            return defaultValue
        }
        // A string such as "12" still converts via asLong, while an object or array throws and
        // falls back to 0L.
        val element: JsonElement = Streams.parse(jsonIn)
        return try {
            element.asLong
        } catch (e: Exception) {
            e.printStackTrace()
            defaultValue
        }
    }

    @Throws(IOException::class)
    override fun write(out: JsonWriter?, value: Number?) {
        out?.value(value)
    }
}
