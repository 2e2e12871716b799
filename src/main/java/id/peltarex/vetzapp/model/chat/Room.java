/*
 * Plain record of one room: its key, client and dokter usernames, pet details, separate unread
 * counts for each side, timestamps and an active flag.
 */
package id.peltarex.vetzapp.model.chat;

public class Room {
    public String keyId;
    public String clientUsername;
    public String dokterUsername;
    public String petId;
    public String petName;
    public String petImage;
    public int clientUnreadCount;
    public int dokterUnreadCount;
    public Long createdAt;
    public Long updatedAt;
    public Boolean isActive;
}
