/*
 * Holds one slide record that dto fills from an org.json JSONObject after an empty instance is
 * created.
 */
package id.peltarex.vetzapp.model;

import org.json.JSONObject;

public class ImageSlider {
    public int id ;
    public String image ;
    public String title  ;
    public String description  ;
    public String created_at ;
    public int created_by ;
    public String updated_at  ;
    public int updated_by ;

    public ImageSlider() {

    }

    /**
     * Reads the ids with getInt and the text with getString, in field order. Any exception, such
     * as a missing key or a non-numeric id, is printed and stops the copy, which leaves later
     * fields at 0 or null on a fresh instance.
     */
    public void dto(JSONObject jsonObject){
        try{
            id = jsonObject.getInt("id");
            image = jsonObject.getString("image");
            title = jsonObject.getString("title");
            description = jsonObject.getString("description");
            created_at = jsonObject.getString("created_at");
            created_by = jsonObject.getInt("created_by");
            updated_at = jsonObject.getString("updated_at");
            updated_by = jsonObject.getInt("updated_by");
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
