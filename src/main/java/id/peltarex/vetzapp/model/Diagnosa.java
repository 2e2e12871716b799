/*
 * Gson-mapped record that links consultation history, medical personnel, pet and room ids with a
 * doctor name, a pet name and a text content, exposed through plain getters and setters over
 * private fields.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Diagnosa {
    @SerializedName("pet_consultasi_history_id")
    @Expose
    private int pet_consultasi_history_id;
    @SerializedName("medical_personnel_id")
    @Expose
    private int medical_personnel_id;
    @SerializedName("pet_id")
    @Expose
    private int pet_id;
    /**
     * The int ids stay 0 when Gson finds no key for them, while missing String fields stay null,
     * so a 0 id may mean the key was absent.
     */
    @SerializedName("id")
    @Expose
    private int id;
    @SerializedName("dokter_name")
    @Expose
    private String dokter_name;
    /**
     * This room id is kept as a String, unlike the int ids above.
     */
    @SerializedName("room_room_id")
    @Expose
    private String room_room_id;
    @SerializedName("content")
    @Expose
    private String content;
    @SerializedName("pet_name")
    @Expose
    private String pet_name;

    public String getPet_name() {
        return pet_name;
    }

    /**
     * Each setter only assigns its field on this object; nothing is validated or sent anywhere.
     */
    public void setPet_name(String pet_name) {
        this.pet_name = pet_name;
    }

    public String getDokter_name() {
        return dokter_name;
    }

    public void setDokter_name(String dokter_name) {
        this.dokter_name = dokter_name;
    }



    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRoom_room_id() {
        return room_room_id;
    }

    public void setRoom_room_id(String room_room_id) {
        this.room_room_id = room_room_id;
    }

    public int getPet_consultasi_history_id() {
        return pet_consultasi_history_id;
    }

    public void setPet_consultasi_history_id(int pet_consultasi_history_id) {
        this.pet_consultasi_history_id = pet_consultasi_history_id;
    }

    public int getMedical_personnel_id() {
        return medical_personnel_id;
    }

    public void setMedical_personnel_id(int medical_personnel_id) {
        this.medical_personnel_id = medical_personnel_id;
    }

    public int getPet_id() {
        return pet_id;
    }

    public void setPet_id(int pet_id) {
        this.pet_id = pet_id;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }
}
