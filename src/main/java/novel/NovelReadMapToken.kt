/*
 * Gson type token describing HashMap<String, Int> for deserializing read maps.
 */
package novel

import com.google.gson.reflect.TypeToken

class NovelReadMapToken internal constructor() : TypeToken<HashMap<String, Int>>()
