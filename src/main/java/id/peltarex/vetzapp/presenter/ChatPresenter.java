/*
 * Declares an empty public class with no fields or methods.
 */
package id.peltarex.vetzapp.presenter;

public class ChatPresenter {
}
