/*
 * Plain holder for a shop's id, owner user_id, name, description, logo and cover image.
 */
package id.peltarex.vetzapp.model;

public class Shop {
    public int id ;
    public int user_id ;
    public String name ;
    public String description ;
    public String img_logo ;
    public String img_cover ;
}
