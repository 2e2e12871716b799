/*
 * Plain holder for a shop product with the shop id, category, price, stock, weight, publish flag,
 * created and updated fields and a kontak string.
 */
package id.peltarex.vetzapp.model;

import org.json.JSONObject;

public class Product {
    public int id ;
    public int shop_id ;
    public String product_category_id ;
    public String name ;
    public String sku ;
    public String description ;
    public int price ;
    public int stock_status  ;
    public int stock_value ;
    public int order_min ;
    public String weight_unit_id ;
    public int weight_value ;
    /**
     * Held as an org.json JSONObject. The nested Gambar_product class names up to four image
     * slots, image_product_1 to image_product_4.
     */
    public JSONObject gambar_product ;
    public int is_publish  ;
    public String created_at  ;
    public int created_by ;
    public String updated_at  ;
    public int updated_by ;
    public String kontak ;

    public static class Gambar_product {
        public String image_product_1 ;
        public String image_product_2 ;
        public String image_product_3 ;
        public String image_product_4 ;
    }
}
