/*
 * Gson-mapped chat room record that joins a room_id string with the pet, and with the user and
 * doctor by id and username. It also holds int is_active and is_delete flags and created and
 * updated fields.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Room {
    /**
     * Two identifiers coexist: this int id and the String room_id below, read from different JSON
     * keys.
     */
    @SerializedName("id")
    @Expose
    public int id;

    @SerializedName("room_id")
    @Expose
    public String room_id;

    @SerializedName("pet_id")
    @Expose
    public int pet_id;

    @SerializedName("user_id")
    @Expose
    public int user_id;

    /**
     * The doctor and the user each appear twice, as an int id and as a username read from separate
     * keys.
     */
    @SerializedName("dokter_user_id")
    @Expose
    public int dokter_user_id;

    @SerializedName("user_username")
    @Expose
    public String user_username;

    @SerializedName("dokter_username")
    @Expose
    public String dokter_username;

    /**
     * The flags are JSON numbers rather than booleans, and a missing key leaves them at 0.
     */
    @SerializedName("is_active")
    @Expose
    public int is_active;

    @SerializedName("is_delete")
    @Expose
    public int is_delete;

    @SerializedName("created_at")
    @Expose
    public String created_at;

    @SerializedName("created_by")
    @Expose
    public int created_by;

    @SerializedName("updated_at")
    @Expose
    public String updated_at;

    @SerializedName("updated_by")
    @Expose
    public int updated_by;
}
