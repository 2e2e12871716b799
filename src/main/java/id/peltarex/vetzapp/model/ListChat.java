/*
 * Gson-mapped row of a chat list. It holds a room id, the pet's id, name and image, the usernames
 * of the doctor and the user, and an active flag, all reached through getters and setters.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListChat {
    @SerializedName("pet_img")
    @Expose
    private String pet_img;
    /**
     * Kept as an int rather than a boolean, so Gson reads it from a JSON number. A missing key
     * leaves it at 0.
     */
    @SerializedName("is_active")
    @Expose
    private int is_active;
    @SerializedName("dokter_username")
    @Expose
    private String dokter_username;
    @SerializedName("user_username")
    @Expose
    private String user_username;
    @SerializedName("pet_id")
    @Expose
    private int pet_id;
    @SerializedName("pet_name")
    @Expose
    private String pet_name;
    /**
     * The room id is a String, unlike the numeric pet_id.
     */
    @SerializedName("room_id")
    @Expose
    private String room_id;

    public String getPet_img() {
        return pet_img;
    }

    /**
     * Setters only assign the field on this object and perform no checks.
     */
    public void setPet_img(String pet_img) {
        this.pet_img = pet_img;
    }

    public int getIs_active() {
        return is_active;
    }

    public void setIs_active(int is_active) {
        this.is_active = is_active;
    }

    public String getDokter_username() {
        return dokter_username;
    }

    public void setDokter_username(String dokter_username) {
        this.dokter_username = dokter_username;
    }

    public String getUser_username() {
        return user_username;
    }

    public void setUser_username(String user_username) {
        this.user_username = user_username;
    }

    public int getPet_id() {
        return pet_id;
    }

    public void setPet_id(int pet_id) {
        this.pet_id = pet_id;
    }

    public String getPet_name() {
        return pet_name;
    }

    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    public String getRoom_id() {
        return room_id;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }
}
