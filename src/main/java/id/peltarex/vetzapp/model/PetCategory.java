/*
 * Gson-mapped pet category. Each field is read from the key in its @SerializedName; parent_id and
 * path are strings while id is an int.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.SerializedName;

public class PetCategory {
    @SerializedName("parent_id")
    public String parent_id ;

    @SerializedName("description")
    public String description ;

    @SerializedName("images")
    public String images ;

    @SerializedName("name")
    public String name ;

    @SerializedName("id")
    public int id ;

    @SerializedName("path")
    public String path ;
}
