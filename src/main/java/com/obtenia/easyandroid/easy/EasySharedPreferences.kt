package com.obtenia.easyandroid.easy

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import java.lang.reflect.Field
import java.lang.reflect.Modifier

/**
 * Key-value settings in the app's SharedPreferences, and config classes (subclasses of
 * PreferenceSupport) whose fields are stored in a file of their own, one key a field.
 * of(type) holds the one loaded copy of a config class: load gives it, and apply or commit
 * writes its fields back.
 */
class EasySharedPreferences private constructor(private val type: Class<*>) {

    private val target: Any = type.getDeclaredConstructor().let {
        it.isAccessible = true
        it.newInstance()
    }

    init {
        val prefs = prefs(type.name)
        for (field in fields(type)) {
            val key = keyOf(field)
            if (prefs.contains(key)) {
                val value = prefs.all[key]
                try {
                    field.set(target, fromText(field.type, value))
                } catch (e: IllegalArgumentException) {
                    // A stored value of another type keeps the field's default.
                }
            }
        }
    }

    /** Writes the fields in the background. */
    fun apply() {
        edit().apply()
    }

    /** Writes the fields at once; true when they were written. */
    fun commit(): Boolean = edit().commit()

    private fun edit(): SharedPreferences.Editor {
        val editor = prefs(type.name).edit()
        for (field in fields(type)) {
            put(editor, keyOf(field), field.get(target))
        }
        return editor
    }

    companion object {

        private const val FILE_NAME = "easy_shared_preferences"

        @JvmField
        val INSTANCE: Companion = this

        @JvmField
        val SINGLETON: Companion = this

        private val loaded = HashMap<Class<*>, EasySharedPreferences>()

        @SuppressLint("PrivateApi")
        private fun context(): Context {
            val app = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Application
            return app.applicationContext
        }

        private fun prefs(name: String = FILE_NAME): SharedPreferences =
            context().getSharedPreferences(name, Context.MODE_PRIVATE)

        private fun fields(type: Class<*>): List<Field> {
            val result = ArrayList<Field>()
            var c: Class<*>? = type
            while (c != null && c != PreferenceSupport::class.java && c != Any::class.java) {
                for (field in c.declaredFields) {
                    val mods = field.modifiers
                    if (Modifier.isStatic(mods) || Modifier.isTransient(mods) || field.isSynthetic) continue
                    field.isAccessible = true
                    result.add(field)
                }
                c = c.superclass
            }
            return result
        }

        private fun fromText(type: Class<*>, value: Any?): Any? {
            if (value !is String) return value
            return when {
                type.isEnum -> type.enumConstants.firstOrNull { it.toString() == value } ?: value
                type == Short::class.javaPrimitiveType || type == Short::class.javaObjectType -> value.toShortOrNull() ?: value
                type == Byte::class.javaPrimitiveType || type == Byte::class.javaObjectType -> value.toByteOrNull() ?: value
                type == Char::class.javaPrimitiveType || type == Char::class.javaObjectType -> value.singleOrNull() ?: value
                else -> value
            }
        }

        private fun keyOf(field: Field): String =
            field.getAnnotation(PreferenceRename::class.java)?.value ?: field.name

        private fun put(editor: SharedPreferences.Editor, key: String, value: Any?) {
            when (value) {
                null -> editor.remove(key)
                is String -> editor.putString(key, value)
                is Int -> editor.putInt(key, value)
                is Long -> editor.putLong(key, value)
                is Boolean -> editor.putBoolean(key, value)
                is Float -> editor.putFloat(key, value)
                is Double -> editor.putFloat(key, value.toFloat())
                is Set<*> -> editor.putStringSet(key, value.map { it.toString() }.toSet())
                else -> editor.putString(key, value.toString())
            }
        }

        /** The stored value for the key, or the default when none of its type is stored. */
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T> get(key: String, default: T): T {
            val value = prefs().all[key] ?: return default
            return when (default) {
                is Int -> (value as? Number)?.toInt() as T? ?: default
                is Long -> (value as? Number)?.toLong() as T? ?: default
                is Float -> (value as? Number)?.toFloat() as T? ?: default
                is Double -> (value as? Number)?.toDouble() as T? ?: default
                else -> if (default == null || default!!::class.java.isInstance(value)) value as T else default
            }
        }

        /** Stores the value in the background. */
        @JvmStatic
        fun put(key: String, value: Any?) {
            val editor = prefs().edit()
            put(editor, key, value)
            editor.apply()
        }

        /** Stores the value at once; true when it was written. */
        @JvmStatic
        fun putNow(key: String, value: Any?): Boolean {
            val editor = prefs().edit()
            put(editor, key, value)
            return editor.commit()
        }

        /** Removes the key. */
        @JvmStatic
        fun remove(key: String) {
            prefs().edit().remove(key).apply()
        }

        /** Removes the key. */
        @JvmStatic
        fun removeKey(key: String) = remove(key)

        /** The loaded copy of the config class, read from its file the first time. */
        @JvmStatic
        fun of(type: Class<*>): EasySharedPreferences = synchronized(loaded) {
            loaded.getOrPut(type) { EasySharedPreferences(type) }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : PreferenceSupport> config(type: Class<T>): T = of(type).target as T

        @JvmStatic
        fun <T : PreferenceSupport> load(type: Class<T>): T = config(type)
    }
}
