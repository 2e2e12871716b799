/*
 * Plain record tying a token to a username and type, with creation and update timestamps.
 */
package id.peltarex.vetzapp.model.chat;

public class Notification {
    public String token;
    public String username;
    public String type;
    public Long createdAt;
    public Long updatedAt;

    public Notification() {
    }
}
