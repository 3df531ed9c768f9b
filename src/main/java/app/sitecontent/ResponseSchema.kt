package app.sitecontent

import com.fasterxml.jackson.databind.JsonNode

/**
 * The shape every response of the site's API has: an object with a "response" object, and no
 * "error" object. [validate] throws [InvalidResponseException] for anything else.
 */
class ResponseSchema private constructor() {

    class InvalidResponseException(message: String) : IllegalArgumentException(message)

    companion object {
        /** Checks that [root] is a valid [schemaName] response. */
        fun validate(root: JsonNode, schemaName: String) {
            if (!root.isObject) {
                throw InvalidResponseException("$schemaName: the response is not a JSON object")
            }
            val error = root.get("error")
            if (error != null && !error.isNull) {
                throw InvalidResponseException("$schemaName: the site answered with an error: ${error.path("message").asText(error.toString())}")
            }
            val response = root.get("response")
            if (response == null || !response.isObject) {
                throw InvalidResponseException("$schemaName: the response has no \"response\" object")
            }
        }
    }
}
