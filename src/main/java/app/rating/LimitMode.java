/*
 * Three limit modes, with ordinals 0, 1 and 2 in declaration order.
 */
package app.rating;

public enum LimitMode {
    NORMAL, UNLIMITED, CUSTOM
}
