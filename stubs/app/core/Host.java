// Stand-in for the library type that holds app.ui.Slot elements (its library is not in the first
// commit).
package app.core;

public interface Host {
}
