package communicate

/** The filters a messages request goes through, each given the request and [initial]. */
class CommunicateRequestFilter(@JvmField val filters: Array<(Any?, Any?) -> Any?>, @JvmField val initial: Any?)
