/*
 * Plain holder for a pet's id, image, name and description, all kept as strings.
 */
package id.peltarex.vetzapp.model;

public class PetDummy {
    public String id ;
    public String image ;
    public String petName ;
    public String description ;
}
