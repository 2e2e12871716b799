/*
 * Plain holder for a medical staff profile: names, degree, expertise, photo, region names as
 * strings, coordinates and a type string.
 */
package id.peltarex.vetzapp.model;

public class Paramedic {
    public int id ;
    public String user_name ;
    public String full_name ;
    public String nick_name ;
    public String address ;
    public String degree ;
    public String expertise ;
    public String photo ;
    public String village ;
    public String district ;
    public String city ;
    public String province ;
    public String country ;
    public String longitude ;
    public String latitude ;
    public String type ;

    /**
     * A separate id and name pair for one expertise entry, apart from the outer expertise string.
     */
    public static class Expertise {
        public int id ;
        public String expertise ;
    }
}
