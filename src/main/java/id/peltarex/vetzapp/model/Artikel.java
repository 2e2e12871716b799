/*
 * Holds one article record read from an org.json JSONObject: callers create an empty instance,
 * then call dto to copy each value into the public string fields, using the key constants below as
 * the JSON names.
 */
package id.peltarex.vetzapp.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Artikel {
    public String id;
    public String articleCategoryId;
    public String articleCategory;
    public String imageCover;
    public String title;
    public String content;
    public String author;
    public String createdAt;
    public String createdBy;
    public String updatedBy;
    public String updatedAt;

    /**
     * Each constant is the JSON key that dto reads for the matching field, so renaming a constant
     * changes which key is read.
     */
    public static final String ID = "id";
    public static final String ARTICLE_CATEGORY_ID = "article_category_id";
    public static final String ARTICLE_CATEGORY = "article_category";
    public static final String IMAGE_COVER = "image_cover";
    public static final String TITLE = "title";
    public static final String CONTENT = "content";
    public static final String AUTHOR = "author";
    public static final String CREATED_AT = "created_at";
    public static final String CREATED_BY = "created_by";
    public static final String UPDATED_BY = "updated_by";
    public static final String UPDATED_AT = "updated_at";

    public Artikel() {

    }

    /**
     * Fills the fields in declaration order. If getString throws, for example on a missing key,
     * the catch prints the trace and returns. Fields read before the failure keep their new
     * values, and later ones keep whatever they held before, which is null on a fresh instance.
     */
    public void dto(JSONObject jsonObject){
        try{
            id = jsonObject.getString(ID);
            articleCategoryId = jsonObject.getString(ARTICLE_CATEGORY_ID);
            articleCategory = jsonObject.getString(ARTICLE_CATEGORY);
            imageCover = jsonObject.getString(IMAGE_COVER);
            title = jsonObject.getString(TITLE);
            content = jsonObject.getString(CONTENT);
            author = jsonObject.getString(AUTHOR);
            createdAt = jsonObject.getString(CREATED_AT);
            createdBy = jsonObject.getString(CREATED_BY);
            updatedBy = jsonObject.getString(UPDATED_BY);
            updatedAt = jsonObject.getString(UPDATED_AT);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }
}
