// Stand-in: the receiver kodein-di-framework-android-x (not served) hands its lookups; it is
// Kodein's NoArgBindingDI.
package binding

typealias BindingReceiver = org.kodein.di.bindings.NoArgBindingDI<Any>
