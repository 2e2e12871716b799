/*
 * Plain holder for a user record, with the unread count kept as a String.
 */
package id.peltarex.vetzapp.model;

public class UserDokter {
    public String id ;
    public String username ;
    public String fullName ;
    public String countUnread ;
    public String created_at  ;
}
