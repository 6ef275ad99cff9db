// Stand-in for the library type that holds app.ui.Slot elements (its library is not here).
package app.core;

public interface Host {
}
