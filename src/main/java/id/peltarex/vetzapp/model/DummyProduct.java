/*
 * Plain holder for a product's name, price, image and id, all kept as strings.
 */
package id.peltarex.vetzapp.model;

public class DummyProduct {
    public String name ;
    public String price ;
    public String image ;
    public String id ;
}
