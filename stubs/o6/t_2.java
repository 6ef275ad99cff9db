// Stand-in for Google Play services' connection failure callback under the obfuscated name the code calls.
package o6;

public interface t_2 extends b0_2 {
    void b(m6.a_2 result);
}
