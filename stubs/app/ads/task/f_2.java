// Stand-in for Play Billing's query listener under the obfuscated name the code calls.
package app.ads.task;

/**
 * Declares no method, unlike Play Billing's listeners, which each declare a callback.
 */
public interface f_2 {
}
