package viewbinding

import binder.ViewModelBinder

/**
 * The binders of the app's view models: each view model's runtime class maps to a provider of
 * its binder. Lookups use the exact class, so a subclass needs its own entry.
 */
class BinderFactory(val factories: Map<Class<*>, () -> ViewModelBinder>)
