/*
 * Plain holder for an event with venue, contact details, coordinates and a date range. The
 * coordinates and dates are kept as strings, while id, created_by and updated_by are ints.
 */
package id.peltarex.vetzapp.model;

public class Event {
    public int id ;
    public String title;
    public String image_cover ;
    public String description;
    public String latitude ;
    public String longitude  ;
    public String venue  ;
    public String phone  ;
    public String email  ;
    public String start_date  ;
    public String end_date  ;
    public String organizer ;
    public String facilities  ;
    public String created_at  ;
    public int created_by ;
    public String updated_at  ;
    public int updated_by ;
}
