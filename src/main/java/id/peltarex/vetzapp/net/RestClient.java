/*
 * Sends the app's HTTP calls to the backend through the loopj AsyncHttpClient library. Callers
 * take the shared instance from getInstance, which also stores the response handler, and then call
 * one endpoint method. That method builds its parameters and passes them to the private get or
 * post. Those prefix Constants.ROOT_URL, attach a Bearer header when a token is given and dispatch
 * to the stored handler. Because the handler is one shared field, results go to whoever called
 * getInstance last. postNotif alone posts a JSON body to a separate notification endpoint with its
 * own key header.
 */
package id.peltarex.vetzapp.net;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.entity.StringEntity;
import cz.msebera.android.httpclient.message.BasicHeader;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.DateTimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.UnsupportedEncodingException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RestClient {
    /**
     * Receives the callbacks of every request. It is replaced on each getInstance call, so the
     * right handler must be set before a request starts.
     */
    private AsyncHttpResponseHandler responseHandler;
    private AsyncHttpClient asyncHttpClient;
    private static RestClient myInstance;
    private SyncHttpClient syncHttpClient;
    /**
     * Timeout in milliseconds (90 seconds), applied to each client when it is created.
     */
    static int TIMEOUT = 90 * 1000;

    /**
     * Creates the instance and its two clients on the first call only, then stores the given
     * handler on every call.
     */
    public static RestClient getInstance(Context context, AsyncHttpResponseHandler responseHandler) {
        if (myInstance == null) {
            myInstance = new RestClient();
            myInstance.asyncHttpClient = new AsyncHttpClient();
            myInstance.asyncHttpClient.setTimeout(TIMEOUT);
            myInstance.syncHttpClient = new SyncHttpClient();
            myInstance.syncHttpClient.setTimeout(TIMEOUT);
        }
        myInstance.responseHandler = responseHandler;
        return myInstance;
    }

    /**
     * Runs a GET against Constants.ROOT_URL plus url. withPool true sends asynchronously, and
     * false sends on the calling thread, which blocks until the handler has run; every caller in
     * this class passes true.
     */
    private void get(boolean withPool, String url, RequestParams params, String accessToken) {
        String uri = Constants.ROOT_URL + url;

        Log.e(getClass().getSimpleName(), uri);

        // Fresh clients are made for each request because addHeader adds to a client's default
        // headers. Reusing one would carry an earlier caller's Authorization header into later
        // calls, including calls sent without a token.
        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(TIMEOUT);
        syncHttpClient = new SyncHttpClient();
        syncHttpClient.setTimeout(TIMEOUT);

        // A null or empty token means no Authorization header is added.
        if (accessToken != null && !accessToken.equals("")) {
            if (withPool) {
                asyncHttpClient.addHeader(Constants.AUTHORIZATION, "Bearer  " + accessToken);
            } else {
                syncHttpClient.addHeader(Constants.AUTHORIZATION, "Bearer  " + accessToken);
            }
        }

        if (withPool) {
            asyncHttpClient.get(uri, params, responseHandler);
        } else {
            syncHttpClient.get(uri, params, responseHandler);
        }
    }

    /**
     * Same flow as get, but sent as a POST; params form the request body, which becomes multipart
     * when a file was added.
     */
    private void post(boolean withPool, String url, RequestParams params, String accessToken) {
        String uri = Constants.ROOT_URL + url;

        // params may hold passwords, so only the target is logged
        Log.e(getClass().getSimpleName(), uri);

        asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.setTimeout(TIMEOUT);
        syncHttpClient = new SyncHttpClient();
        syncHttpClient.setTimeout(TIMEOUT);

        if (accessToken != null && !accessToken.equals("")) {
            if (withPool) {
                asyncHttpClient.addHeader(Constants.AUTHORIZATION, "Bearer  " + accessToken);
            } else {
                syncHttpClient.addHeader(Constants.AUTHORIZATION, "Bearer  " + accessToken);
            }
        }

        if (withPool) {
            asyncHttpClient.post(uri, params, responseHandler);
        } else {
            syncHttpClient.post(uri, params, responseHandler);
        }
    }

    /**
     * Public content list: a GET with no params and no token.
     */
    public void getArticles() {
        get(true, Constants.ApiPath.ArtikelPath, null, null);
    }

    public void getImageSlider() {
        get(true, Constants.ApiPath.ImageSliderPath, null, null);
    }

    public void getEvents() {
        get(true, Constants.ApiPath.EventPath, null, null);
    }

    public void getKelas() {
        get(true, Constants.ApiPath.E_Kelas, null, null);
    }

    public void getSeminar() {
        get(true, Constants.ApiPath.E_Seminar, null, null);
    }

    /**
     * Credentials go as body params, and no token is attached.
     */
    public void postAuth(String username, String password) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        post(true, Constants.ApiPath.LoginPath, params, null);
    }

    public void postRegister(String username, String password, String email, String noHp) {
        RequestParams params = new RequestParams();
        params.put("username", username);
        params.put("password", password);
        params.put("email", email);
        params.put("no_hp", noHp);
        post(true, Constants.ApiPath.RegisterPath, params, null);
    }


    public void postShop(String nama, String deskripsi, String accessToken) {
        RequestParams params = new RequestParams();
        params.put("name", nama);
        params.put("description", deskripsi);
        post(true, Constants.ApiPath.PostShop, params, accessToken);
    }

    /**
     * Same kind of GET as the public lists, but authorized with the caller's token.
     */
    public void getMyShop(String accessToken) {
        get(true, Constants.ApiPath.GetShop, null, accessToken);
    }

    public void getMyProductList(String accessToken) {

    }

    /**
     * namaBaru is appended straight onto the path, followed by the page as a query string; for
     * page 2 the path is DokterPath + namaBaru + "?page=2".
     */
    public void getDokter(String accessToken, int page, String namaBaru) {
        get(true, Constants.ApiPath.DokterPath + namaBaru + "?page=" + page, null, accessToken);
    }

    /**
     * The page number goes into the query string, and no token is sent.
     */
    public void getShop(int page) {
        get(true, Constants.ApiPath.Shop + "?page=" + page, null, null);
    }

    public void getProduct(int page) {
        get(true, Constants.ApiPath.Product + "?page=" + page, null, null);
    }

    public void getPetCategory() {
        get(true, Constants.ApiPath.PetCategory, null, null);
    }

    /**
     * Builds a JSON body of the form {to: token, notification: {body, title, click_action}, data:
     * {body, title, to, fullname}}. It posts this with a "key=" header to
     * Constants.ROOT_NOTIFICATION instead of going through post, so ROOT_URL and the Bearer header
     * do not apply.
     */
    public void postNotif(Activity activity, String title, String message, String to, String token, String nameFrom) {
        RequestParams params = new RequestParams();
        HashMap<String, String> maps = new HashMap<>();
        maps.put("body", message);
        maps.put("title", title);
        maps.put("click_action", "OPEN_ACTIVITY_1");
        params.put("notification", maps);

        HashMap<String, String> data = new HashMap<>();
        data.put("body", message);
        data.put("title", title);
        data.put("to", to);
        data.put("fullname", nameFrom);

        JSONObject mainObject = new JSONObject();
        try {
            mainObject.put("to", token);
            mainObject.put("notification", new JSONObject(maps));
            mainObject.put("data", new JSONObject(data));
            StringEntity entity = new StringEntity(mainObject.toString());
            entity.setContentType(new BasicHeader("Content-Type", "application/json"));
            Log.e(getClass().getSimpleName(), "" + entity);
            Log.e(getClass().getSimpleName(), mainObject.toString());
            // A new client is made here as well, so the key header is the only Authorization
            // header on it.
            asyncHttpClient = new AsyncHttpClient();
            asyncHttpClient.setTimeout(TIMEOUT);
            asyncHttpClient.addHeader(Constants.AUTHORIZATION, "key=" + Constants.NOTIFICATION_KEY);
            asyncHttpClient.post(activity, Constants.ROOT_NOTIFICATION, entity, "application/json", responseHandler);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Parses the birth date, rejects a date in the future, derives the age in whole years and then
     * posts the pet. Any failure, including a parse error, reaches the handler as a failure with
     * status 0.
     */
    public void postMyPet(int petCategoryId, String name, String dob, int gender, String weight, String breed, String tokens) {
        try {
            Date date = DateTimeUtil.parse(dob);
            Calendar now = Calendar.getInstance();
            Calendar dobC = Calendar.getInstance();
            dobC.setTime(date);
            if (dobC.after(now)) throw new IllegalArgumentException("Can't be born in the future");
            int year1 = now.get(Calendar.YEAR);
            int year2 = dobC.get(Calendar.YEAR);
            // Age starts as the difference in years and drops by one if this year's birthday is
            // still ahead. For example, now is year Y, month 2, day 10 and birth is year Y-4,
            // month 2, day 15: the difference is 4, the months are equal and 15 > 10, so the age
            // is 3.
            int age = year1 - year2;
            int month1 = now.get(Calendar.MONTH);
            int month2 = dobC.get(Calendar.MONTH);
            if (month2 > month1) {
                age--;
            } else if (month1 == month2) {
                int day1 = now.get(Calendar.DAY_OF_MONTH);
                int day2 = dobC.get(Calendar.DAY_OF_MONTH);
                if (day2 > day1) {
                    age--;
                }
            }

            RequestParams params = new RequestParams();
            params.put("pet_category_id", petCategoryId);
            params.put("name", name);
            params.put("date_of_birth", dob);
            params.put("age", age);
            params.put("gender", gender);
            // size is always sent as 0 and color as an empty string.
            params.put("size", 0);
            params.put("weight", weight);
            params.put("color", "");
            params.put("breed", breed);
            Log.e(getClass().getSimpleName(), "" + params);
            post(true, Constants.ApiPath.Pets, params, tokens);
        } catch (Exception e) {
            e.printStackTrace();
            // the caller's handler hears of a birth date that can't be sent, as of a failed request
            responseHandler.sendFailureMessage(0, null, null, e);
        }
    }

    public void getMyPets(String accessToken, int page) {
        get(true, Constants.ApiPath.MyPet + "?page=" + page, null, accessToken);
    }

    /**
     * Queries RoomCheck with status 1; on a GET the params become the query string.
     */
    public void getRoom(String user, String dokter, String accessToken, String petId) {
        RequestParams params = new RequestParams();
        params.put("user_username", user);
        params.put("dokter_username", dokter);
        params.put("pet_id", petId);
        params.put("status", 1);
        Log.e(getClass().getSimpleName(), "" + params);
        get(true, Constants.ApiPath.RoomCheck, params, accessToken);
    }

    /**
     * Creates a room, using the caller's ket as room_id.
     */
    public void postRoom(String user, String dokter, String accessToken, String petId, String ket) {
        RequestParams params = new RequestParams();
        params.put("user_username", user);
        params.put("dokter_username", dokter);
        params.put("pet_id", petId);
        params.put("room_id", ket);
        params.put("user_id", 9999);
        params.put("dokter_user_id", 9999);
        Log.e(getClass().getSimpleName(), "" + params);
        post(true, Constants.ApiPath.Room, params, accessToken);
    }

    /**
     * room_id is sent both in the URL query string and in the body, along with status 0.
     */
    public void updateRoom(String user, String dokter, String accessToken, String petId, String roomId) {
        String url = Constants.ApiPath.RoomUpdate + "?room_id=" + roomId;
        RequestParams params = new RequestParams();
        params.put("room_id", roomId);
        params.put("user_username", user);
        params.put("dokter_username", dokter);
        params.put("pet_id", petId);
        params.put("user_id", 9999);
        params.put("dokter_user_id", 9999);
        params.put("status", 0);
        Log.e(getClass().getSimpleName(), "" + params);
        post(true, url, params, accessToken);
    }

    /**
     * The params become the query string here, including status 0 and the page number.
     */
    public void getHistoryChats(String user, String dokter, String petId, String accessToken, int page) {
        RequestParams params = new RequestParams();
        params.put("user_username", user);
        params.put("dokter_username", dokter);
        params.put("pet_id", petId);
        params.put("status", 0);
        params.put("page", page);
        Log.e(getClass().getSimpleName(), "" + params);
        get(true, Constants.ApiPath.ChatHistory, params, accessToken);
    }

    public void getDiagnosa(String accessToken, String roomId) {
        RequestParams params = new RequestParams();
        params.put("room_id", roomId);
        get(true, Constants.ApiPath.Diagnosa, params, accessToken);
    }

    public void getResep(String accessToken, String diagnosisId) {
        RequestParams params = new RequestParams();
        params.put("diagnosis_id", diagnosisId);
        get(true, Constants.ApiPath.Resep, params, accessToken);
    }

    /**
     * Uses the same RoomCheck endpoint as getRoom, but keyed by room_id instead of status.
     */
    public void getRoomExist(String username, String dokter, String token, String petId, String kode) {
        RequestParams params = new RequestParams();
        params.put("user_username", username);
        params.put("dokter_username", dokter);
        params.put("pet_id", petId);
        params.put("room_id", kode);
        Log.e(getClass().getSimpleName(), "" + params);
        get(true, Constants.ApiPath.RoomCheck, params, token);
    }

    /**
     * img is put before pet_id in the same try. If the file is missing, neither is set and the
     * POST still goes out with empty params.
     */
    public void uploadImage(String uuid, File gambarHasil, String accessToken) {
        RequestParams params = new RequestParams();
        try {
            params.put("img", gambarHasil);
            params.put("pet_id", uuid);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        post(true, Constants.ApiPath.PetUpload, params, accessToken);
    }

    public void getPhamacyMedice(int page) {
        get(true, Constants.ApiPath.PharmacyMedice + "?page=" + page, null, null);
    }

    public void getPet(String accessToken, int page) {
        get(true, Constants.ApiPath.Pets + "?page=" + page, null, accessToken);
    }

    public void getGrooming(String accessToken, int page) {
        get(true, Constants.ApiPath.Grooming + "?page=" + page, null, null);
    }

    public void getHotel(String accessToken, int page) {
        get(true, Constants.ApiPath.Hotels + "?page=" + page, null, null);
    }

    /**
     * If the file cannot be opened, the trace is printed and the POST is still sent without an
     * image.
     */
    public void postImageChat(String accessToken, File image) {
        RequestParams params = new RequestParams();
        try {
            params.put("image", image);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        post(true, Constants.ApiPath.ImageChat, params, accessToken);
    }

    /**
     * petId is placed in the query string exactly as given.
     */
    public void getDiagnosaList(String accessToken, String petId) {
        get(true, Constants.ApiPath.PetDiagnose + "?pet_id=" + petId, null, accessToken);
    }

    public void getRecipes(String accessToken, String petId) {
        get(true, Constants.ApiPath.PetRecipe + "?pet_id=" + petId, null, accessToken);
    }
}
