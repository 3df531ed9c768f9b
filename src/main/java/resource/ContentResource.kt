package resource

/** A value handed to a screen; [content] is null when there is nothing to show. */
class ContentResource<T>(val content: T?)
