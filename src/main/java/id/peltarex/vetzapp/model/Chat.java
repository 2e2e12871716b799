/*
 * Plain holder for one chat message: text, sender, recipient, optional image, read flag and
 * creation time.
 */
package id.peltarex.vetzapp.model;

public class Chat {
    public String id;
    public String message;
    public String from;
    public String to;
    public String imageUrl;
    public boolean isRead;
    public String created_at;
}
