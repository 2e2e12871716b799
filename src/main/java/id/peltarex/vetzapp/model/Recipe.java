/*
 * Gson-mapped record with the same fields as Diagnosa plus a time string. Each field is read from
 * the key in its @SerializedName and reached through getters and setters.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.SerializedName;

public class Recipe {
    @SerializedName("pet_consultasi_history_id")
    private int pet_consultasi_history_id;
    @SerializedName("medical_personnel_id")
    private int medical_personnel_id;
    @SerializedName("pet_id")
    private int pet_id;
    @SerializedName("id")
    private int id;
    @SerializedName("dokter_name")
    private String dokter_name;
    @SerializedName("room_room_id")
    private String room_room_id;
    /**
     * Kept as the raw string from the JSON; nothing here parses it into a date or time.
     */
    @SerializedName("time")
    private String time;
    @SerializedName("content")
    private String content;
    @SerializedName("pet_name")
    private String pet_name;

    public String getPet_name() {
        return pet_name;
    }

    /**
     * Setters only change this object's field and do not write back to any JSON source.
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns 0 when the key was absent, because Gson leaves an unmatched int at its default.
     */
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
