/*
 * Builds the app's Gson instance with lenient number adapters and then swaps two of Gson's
 * internal factories for custom ones. createGson first configures and creates the Gson through the
 * builder. It then hands that Gson to replaceReflectiveFactories, which reads the private
 * "factories" list through GsonUtils. It rewrites the list so the collection and reflective
 * factories are replaced in place, and writes the list back. The swap has to happen after
 * create(), because it edits the finished instance and not the builder.
 */
package app.gson

import app.json.DoubleAdapter
import app.json.FloatAdapter
import app.json.IntegerAdapter
import app.json.LongAdapter
import app.log.LogsManager
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.TypeAdapterFactory
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.Excluder
import com.google.gson.internal.bind.ACCollectionTypeAdapterFactory
import com.google.gson.internal.bind.ACReflectiveTypeAdapterFactory
import com.google.gson.internal.bind.CollectionTypeAdapterFactory
import com.google.gson.internal.bind.JsonAdapterAnnotationTypeAdapterFactory
import com.google.gson.internal.bind.ReflectiveTypeAdapterFactory
import com.qq.ac.android.utils.GsonUtils

object GsonFactory {

    @JvmStatic
    fun createGson(): Gson {
        // Adapters are registered for both the primitive and boxed class of each number type,
        // because Gson looks them up as distinct types; an Integer field would otherwise skip
        // IntegerAdapter.
        val gson = GsonBuilder()
                .disableHtmlEscaping()
                .registerTypeAdapter(Int::class.java, IntegerAdapter())
                .registerTypeAdapter(Int::class.javaObjectType, IntegerAdapter())
                .registerTypeAdapter(Double::class.java, DoubleAdapter())
                .registerTypeAdapter(Double::class.javaObjectType, DoubleAdapter())
                .registerTypeAdapter(Long::class.java, LongAdapter())
                .registerTypeAdapter(Long::class.javaObjectType, LongAdapter())
                .registerTypeAdapter(Float::class.java, FloatAdapter())
                .registerTypeAdapter(Float::class.javaObjectType, FloatAdapter())
                .create()
        replaceReflectiveFactories(gson)
        return gson
    }

    @Suppress("UNCHECKED_CAST")
    private fun replaceReflectiveFactories(gson: Gson) {
        // This instance-creator map is empty, so the replacement factories build objects without
        // any custom InstanceCreator.
        val constructorConstructor = ConstructorConstructor(mapOf())
        // Configured independently of the builder, with identity field names and the default
        // excluder, so builder options applied above do not reach this factory.
        val reflectiveTypeAdapterFactory = ACReflectiveTypeAdapterFactory(
                constructorConstructor,
                FieldNamingPolicy.IDENTITY,
                Excluder.DEFAULT,
                JsonAdapterAnnotationTypeAdapterFactory(constructorConstructor))

        val acCollectionTypeAdapterFactory = ACCollectionTypeAdapterFactory(constructorConstructor)


        val factories: MutableList<TypeAdapterFactory> = mutableListOf()
        // Returns without changes if the field cannot be read, leaving Gson's stock factories in
        // use.
        val gsonFactories = GsonUtils.getField<List<*>>(gson, "factories", List::class.java)
                ?: return
        if (gsonFactories.isEmpty()) {
            LogsManager.error(TAG, "gsonFactories is empty")
            return
        }
        // Mapping keeps every entry at its original index, so each replacement keeps the lookup
        // priority of the factory it replaces, and all other factories pass through unchanged.
        val destFactories = gsonFactories.map {
            var result: Any? = it
            if (it is CollectionTypeAdapterFactory) {
                LogsManager.debug(TAG, "replace CollectionTypeAdapterFactory success")
                result = acCollectionTypeAdapterFactory
            }

            if (it is ReflectiveTypeAdapterFactory) {
                LogsManager.debug(TAG, "replace ReflectiveTypeAdapterFactory success")
                result = reflectiveTypeAdapterFactory
            }

            return@map result;
        }
        // Only TypeAdapterFactory instances are copied into the typed list that is written back.
        destFactories.forEach {
            if (it is TypeAdapterFactory) {
                factories.add(it)
            }
        }

        if (factories.isNotEmpty()) {
            val result = GsonUtils.setField(gson, "factories", factories, true, true)
            LogsManager.debug(TAG, "setField result $result")
        }

    }

    private const val TAG = "ACGson"
}
