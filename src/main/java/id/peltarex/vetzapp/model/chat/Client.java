/*
 * Plain record linking a client username to a dokter username, with timestamps and an active flag.
 */
package id.peltarex.vetzapp.model.chat;

public class Client {
    public String clientUsername;
    public String dokterUsername;
    public Long createdAt, updatedAt;
    public boolean active;

    public Client() {
    }
}
