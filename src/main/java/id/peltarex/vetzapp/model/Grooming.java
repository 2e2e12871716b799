/*
 * Plain holder for a grooming place with contact numbers and an address. It also holds int region
 * ids from country down to village, coordinates kept as strings, and int is_publish and is_delete
 * flags.
 */
package id.peltarex.vetzapp.model;

public class Grooming {
    public int id ;
    public String grooming_name ;
    public String email ;
    public String tlp ;
    public String hp ;
    public int country_id ;
    public int province_id  ;
    public int city_id  ;
    public int district_id  ;
    public int village_id  ;
    public String alamat  ;
    public String images ;
    public String location  ;
    public String longitude  ;
    public String latitude  ;
    public String created_at  ;
    public int created_by ;
    public String updated_at  ;
    public int is_publish ;
    public int is_delete  ;
    public int updated_by ;
}
