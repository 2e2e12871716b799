/*
 * Plain holder for a shop owned by user_id, with logo and cover images, an int is_active flag and
 * created and updated fields.
 */
package id.peltarex.vetzapp.model;

public class MyShop {
    public int id ;
    public int user_id ;
    public String name ;
    public String description ;
    public String img_logo ;
    public String img_cover ;
    public int is_active ;
    public String created_at  ;
    public int created_by ;
    public String updated_at  ;
    public int updated_by ;
}
