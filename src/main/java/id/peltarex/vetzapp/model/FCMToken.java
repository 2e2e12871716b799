/*
 * Wraps a single token string in an object of its own.
 */
package id.peltarex.vetzapp.model;

public class FCMToken {
    public String token ;
}
