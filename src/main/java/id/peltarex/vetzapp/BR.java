/*
 * Declares one binding-field constant, _all, with the value zero.
 */
package id.peltarex.vetzapp;

public class BR {

    public static final int _all = 0;
}
