/*
 * Plain record of one chat message: sender, recipient, text or image, room, timestamps and read
 * flag.
 */
package id.peltarex.vetzapp.model.chat;

public class Chat {
    public String chatFrom;
    public String chatTo;
    public String id;
    public String message;
    public Long createdAt;
    public Long updatedAt;
    public String type;
    public String roomId;
    public String imageUrl;
    public Boolean isRead;

    public Chat() {
    }
}
