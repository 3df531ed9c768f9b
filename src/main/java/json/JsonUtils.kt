package json

import android.graphics.Color
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ObjectNode

/** Reading and writing the site's JSON responses. */
object JsonUtils {

    private val mapper = ObjectMapper()

    /** The tree of the JSON [text]; malformed text throws. */
    @JvmStatic
    fun parse(text: String): JsonNode = mapper.readTree(text)

    /** The text of [key] in [node], or null when it is absent or JSON null. */
    @JvmStatic
    fun getString(key: String, node: JsonNode): String? =
        node.get(key)?.takeUnless { it.isNull }?.asText()

    /** The flag of [key] in [node]: a JSON boolean, or "true"/"false" text; null otherwise. */
    @JvmStatic
    fun getBoolean(key: String, node: JsonNode): Boolean? {
        val value = node.get(key) ?: return null
        return when {
            value.isBoolean -> value.booleanValue()
            value.isTextual -> value.asText().trim().lowercase().toBooleanStrictOrNull()
            else -> null
        }
    }

    /**
     * The whole number in [node] (a number, or digits in text); [defaultValue] when the node is
     * absent or JSON null, [invalidValue] when it holds something else.
     */
    @JvmStatic
    fun getInt(node: JsonNode?, defaultValue: Int, invalidValue: Int): Int = when {
        node == null || node.isNull -> defaultValue
        node.isIntegralNumber -> node.intValue()
        node.isTextual -> node.asText().trim().toIntOrNull() ?: invalidValue
        else -> invalidValue
    }

    /**
     * The colour in [node], written "#rrggbb", "#aarrggbb" or without the "#"; [defaultColor] when
     * the node is absent or not such a colour.
     */
    @JvmStatic
    fun getColor(node: JsonNode?, defaultColor: Int): Int {
        val text = node?.takeIf { it.isTextual }?.asText()?.trim()
        if (text.isNullOrEmpty()) return defaultColor
        return try {
            Color.parseColor(if (text.startsWith("#")) text else "#$text")
        } catch (e: IllegalArgumentException) {
            defaultColor
        }
    }

    /** The colour of the first of [keys] that [parent] has, else [defaultColor]. */
    @JvmStatic
    fun findColor(parent: JsonNode, defaultColor: Int, vararg keys: String): Int {
        val key = keys.firstOrNull { parent.hasNonNull(it) } ?: return defaultColor
        return getColor(parent.get(key), defaultColor)
    }

    /** The elements of the array [node] (or the values of the object [node]) mapped by [mapper]; any other node gives none. */
    @JvmStatic
    fun <T> mapList(node: JsonNode, mapper: (JsonNode) -> T): List<T> =
        if (node.isContainerNode) node.map(mapper) else emptyList()

    /** A new JSON object filled by [filler]. */
    @JvmStatic
    fun createObjectNode(filler: (ObjectNode) -> Unit): ObjectNode = mapper.createObjectNode().also(filler)
}
