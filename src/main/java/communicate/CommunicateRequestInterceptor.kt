package communicate

import communicateapi.CommunicateRepository

/** A filter of the messages requests that passes each request on as it is. */
@Suppress("UNUSED_PARAMETER")
class CommunicateRequestInterceptor(repository: CommunicateRepository, strings: Any) : (Any?, Any?) -> Any? {

    override fun invoke(request: Any?, previous: Any?): Any? = request
}
