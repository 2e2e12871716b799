/*
 * Gson-mapped record that ties a diagnosis id, a medical personnel id and a pet id to a recipe
 * string and a datetime string. It has getters and setters over private exposed fields.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Resep {
    /**
     * Points to a diagnosis by its int id, and stays 0 when the JSON lacks the key.
     */
    @SerializedName("pet_diagnosis_id")
    @Expose
    private int pet_diagnosis_id;
    @SerializedName("recipe")
    @Expose
    private String recipe;
    /**
     * Stored exactly as the JSON string, with no date parsing here.
     */
    @SerializedName("datetime")
    @Expose
    private String datetime;
    @SerializedName("medical_personnel_id")
    @Expose
    private int medical_personnel_id;
    @SerializedName("pet_id")
    @Expose
    private int pet_id;
    @SerializedName("id")
    @Expose
    private int id;

    public int getPet_diagnosis_id() {
        return pet_diagnosis_id;
    }

    public void setPet_diagnosis_id(int pet_diagnosis_id) {
        this.pet_diagnosis_id = pet_diagnosis_id;
    }

    /**
     * Returns the recipe text as received, or null if the key was absent.
     */
    public String getRecipe() {
        return recipe;
    }

    public void setRecipe(String recipe) {
        this.recipe = recipe;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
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
