/*
 * Gson-mapped record of a pharmacy item with category and type ids, pricing, stock, weight, a
 * publish flag and created and updated fields. Each field is bound to the JSON key in its
 * @SerializedName.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class PharmacyMedice {
    @SerializedName("id")
    @Expose
    public int id ;

    @SerializedName("pharmacy_id")
    @Expose
    public int pharmacy_id ;

    @SerializedName("name")
    @Expose
    public String name ;

    @SerializedName("sku")
    @Expose
    public String sku ;

    /**
     * The category and type ids are Strings, while id and pharmacy_id are ints.
     */
    @SerializedName("pharmacy_medice_category_id")
    @Expose
    public String pharmacy_medice_category_id ;

    @SerializedName("pharmacy_medice_type_id")
    @Expose
    public String pharmacy_medice_type_id ;

    @SerializedName("description")
    @Expose
    public String description ;

    /**
     * Price, stock and the order minimum are ints, so Gson expects whole JSON numbers for them,
     * and a missing key leaves each at 0.
     */
    @SerializedName("price")
    @Expose
    public int price ;

    @SerializedName("stock_status")
    @Expose
    public int stock_status  ;

    @SerializedName("stock_value")
    @Expose
    public int stock_value ;

    @SerializedName("order_min")
    @Expose
    public int order_min ;

    @SerializedName("weight_unit_id")
    @Expose
    public String weight_unit_id ;

    @SerializedName("weight_value")
    @Expose
    public int weight_value ;

    /**
     * Typed as an org.json JSONObject, not as the nested Gambar_product class below.
     */
    @SerializedName("gambar_product")
    @Expose
    public JSONObject gambar_product ;

    @SerializedName("is_publish")
    @Expose
    public int is_publish ;

    @SerializedName("created_at")
    @Expose
    public String created_at  ;

    @SerializedName("created_by")
    @Expose
    public int created_by ;

    @SerializedName("updated_at")
    @Expose
    public String updated_at  ;

    @SerializedName("updated_by")
    @Expose
    public int updated_by ;

    /**
     * Describes a picture object with a single image_product_1 key.
     */
    public static class Gambar_product {
        @SerializedName("image_product_1")
        @Expose
        public String image_product_1 ;
    }
}
