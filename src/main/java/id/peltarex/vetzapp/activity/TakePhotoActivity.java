/*
 * Reads the pet id out of the JSON extra, lets the user take any number of shots through
 * fromCamera, and uploads the last confirmed shot with uploadImage and the user's JWT. Control
 * moves from the camera to onActivityResult, then to the simpan button and then to uploadHandler,
 * with cameraFile and photoFile carrying the state between these steps. A successful upload opens
 * MyPetsActivity and finishes this screen; any other outcome shows a toast, and the user can save
 * again.
 */
package id.peltarex.vetzapp.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Photo of a pet just added: the "response" extra is the body AddMyPetActivity got from posting
 * pets, its data.id is the pet. The camera writes a new file per shot (under the FileProvider
 * paths of xml/file_paths); a confirmed shot is previewed, then uploaded, and the user's pets open
 * afterwards.
 */
public class TakePhotoActivity extends AppCompatActivity {

    /**
     * onActivityResult checks this request code, so it only acts on results from the camera.
     */
    private static final int REQUEST_IMAGE_CAPTURE = 100;

    ImageView image;
    ProgressBar loading;
    /**
     * Stays null when the extra is missing or malformed, and the save button then refuses to
     * upload.
     */
    String petId;
    /** The file handed to the camera, and the one of the last shot the camera confirmed. */
    File cameraFile, photoFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_take_photo);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Foto Hewan Peliharaan");
        setSupportActionBar(t);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        image = findViewById(R.id.image);
        loading = findViewById(R.id.loading);
        try {
            JSONObject json = new JSONObject(getIntent().getStringExtra("response"));
            // "data" is read as a string and parsed again, so the id is found whether data arrives
            // as an object or as a JSON string; {"data":{"id":7}}, for example, gives petId "7".
            petId = new JSONObject(json.getString("data")).getString("id");
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }

        // Each tap creates a new file and replaces cameraFile, even if the shot is later
        // cancelled; cameraFile becomes null when the camera cannot be opened. photoFile changes
        // only when a shot is confirmed.
        findViewById(R.id.take_photo).setOnClickListener(v -> cameraFile = fromCamera(this, "PET_", REQUEST_IMAGE_CAPTURE));
        findViewById(R.id.simpan).setOnClickListener(v -> {
            if (petId == null) {
                Toast.makeText(getApplicationContext(), "data hewan tidak ditemukan.", Toast.LENGTH_LONG).show();
            } else if (photoFile == null) {
                Toast.makeText(getApplicationContext(), "ambil foto dulu.", Toast.LENGTH_LONG).show();
            } else {
                // The spinner is shown until uploadHandler answers.
                loading.setVisibility(View.VISIBLE);
                RestClient.getInstance(this, uploadHandler).uploadImage(petId, photoFile, UserUtil.getInstance(this).jwt());
            }
        });
    }

    /**
     * Asks the camera for a shot into a new file (prefix, under the FileProvider paths), which it
     * returns; null, after a toast, when the camera can't be opened. ChatActivity takes its photos
     * this way too.
     */
    public static File fromCamera(Activity activity, String prefix, int requestCode) {
        try {
            // createTempFile adds a unique part between the prefix and ".jpg", so shots never
            // overwrite each other; "PET_", for example, gives names such as PET_12345.jpg.
            File file = File.createTempFile(prefix, ".jpg", activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES));
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The camera app gets a content URI built by FileProvider for this authority, which
            // must match a provider declared for the app; a plain file URI is refused by newer
            // Android versions.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(activity, "id.peltarex.vetzapp.provider", file));
            // This flag grants the camera app write access to the URI so it can store the shot in
            // the file.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, requestCode);
            return file;
        } catch (IOException | ActivityNotFoundException e) {
            Toast.makeText(activity.getApplicationContext(), "kamera tidak bisa dibuka.", Toast.LENGTH_LONG).show();
            // A null result tells the caller that no shot is pending.
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled shot leaves photoFile unchanged, so the earlier confirmed photo is still the
        // one uploaded.
        if (requestCode == REQUEST_IMAGE_CAPTURE && resultCode == RESULT_OK) {
            // With EXTRA_OUTPUT the camera writes into the file and data carries no image, so the
            // file handed over earlier is the one shown.
            photoFile = cameraFile;
            Glide.with(this).load(photoFile).into(image);
        }
    }

    AsyncHttpResponseHandler uploadHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            loading.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(), new String(responseBody));
            try {
                // An HTTP success alone is not enough; the body must also say "success" true,
                // otherwise the toast below is shown.
                if (new JSONObject(new String(responseBody)).getBoolean("success")) {
                    startActivity(new Intent(TakePhotoActivity.this, MyPetsActivity.class));
                    // This screen finishes after MyPetsActivity starts, so Back does not return to
                    // it.
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The toast is reached both when "success" is false and when the body does not parse.
            Toast.makeText(getApplicationContext(), "foto gagal diupload.", Toast.LENGTH_LONG).show();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            // Hiding the spinner lets the user press simpan again to retry with the same photo.
            loading.setVisibility(View.GONE);
            Log.e(getClass().getSimpleName(), "" + error.getMessage());
            Toast.makeText(getApplicationContext(), "foto gagal diupload.", Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
