/*
 * Gson-mapped response that holds a multicast id, counts for success, failure and canonical_ids,
 * and a list of per-message results.
 */
package id.peltarex.vetzapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Notif {
    @SerializedName("multicast_id")
    public String multicast_id ;

    @SerializedName("success")
    public int success ;

    @SerializedName("failure")
    public int failure ;

    @SerializedName("canonical_ids")
    public int canonical_ids ;

    @SerializedName("results")
    public List<Results> results ;

    /**
     * Each result keeps only message_id, and Gson ignores any other keys in a result object.
     */
    public static class Results{
        @SerializedName("message_id")
        public String message_id ;
    }
}
