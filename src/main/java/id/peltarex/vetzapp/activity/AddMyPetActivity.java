/*
 * Collects a new pet's category, name, birth date, gender, weight and breed, posts them to the
 * server, and then opens TakePhotoActivity with the server's response. Category and gender come
 * from dialogs that store numeric ids in categoryId and genderId, while the text fields show only
 * the labels. The birth date comes from a date picker that writes into the shared myCalendar.
 * Category rows come from a separate request whose handler fills both petCategoryList and the
 * dialog's adapter. The save button checks the fields in a fixed order before save sends the
 * request with the user's JWT.
 */
package id.peltarex.vetzapp.activity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.adapter.PetCategoryAdapter;
import id.peltarex.vetzapp.model.PetCategory;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import java.io.File;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This activity is passed to PetCategoryAdapter. onItemClick indexes petCategoryList by the given
 * position, so the list and the adapter must hold the same rows in the same order.
 */
public class AddMyPetActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    Button simpan;
    EditText category, petName, dob, gender, weight, breed;
    Button takePhoto;
    ImageView image;
    ProgressBar loading;
    RecyclerView lyCategory;
    /**
     * Filled by categoryListResponse and indexed by onItemClick. It is cleared each time the
     * category dialog opens, so opening the dialog again does not append duplicate rows.
     */
    List<PetCategory> petCategoryList;
    /**
     * Kept as a field so onItemClick can close the category dialog after a pick. dialogGenders
     * builds its own local dialog instead.
     */
    AlertDialog alertDialog;

    private static final int REQUEST_IMAGE_CAPTURE = 100;
    /**
     * Set by createImageFile and read in onActivityResult to load the captured picture.
     */
    String imageFilePath;
    CharSequence[] takes = {"Kamera", "Gallery"};
    CharSequence[] genders = {"Jantan", "Betina"};
    /**
     * Both start at 0 until a pick is made. genderId becomes 1 or 2 in dialogGenders, and
     * categoryId takes the server id of the tapped category. The save check looks only at the text
     * fields, not at these ids.
     */
    int categoryId = 0, genderId = 0;
    ProgressDialog pDialog;

    /**
     * Seeds the date picker and receives the chosen date. It starts at the current moment and
     * keeps the last pick, so reopening the picker starts from that day.
     */
    final Calendar myCalendar = Calendar.getInstance();
    /**
     * Copies only year, month and day into myCalendar before updateLabel checks them. The
     * time-of-day fields keep their values from when myCalendar was created.
     */
    DatePickerDialog.OnDateSetListener date = (view, year, monthOfYear, dayOfMonth) -> {
        myCalendar.set(Calendar.YEAR, year);
        myCalendar.set(Calendar.MONTH, monthOfYear);
        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        updateLabel();
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_mypet);

        Toolbar t = findViewById(R.id.toolbar);
        t.setTitle("Tambah Hewan Peliharaan");
        setSupportActionBar(t);
        // Safe to dereference because setSupportActionBar was just called. The up arrow it enables
        // is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must exist before the category dialog can open, because dialogCategory clears it and the
        // response handler appends to it.
        petCategoryList = new ArrayList<>();
        simpan = findViewById(R.id.simpan);
        category = findViewById(R.id.category);
        petName = findViewById(R.id.petname);
        dob = findViewById(R.id.dob);
        gender = findViewById(R.id.gender);
        weight = findViewById(R.id.berat);
        breed = findViewById(R.id.breed);

        category.setOnClickListener(v -> dialogCategory());
        gender.setOnClickListener(v -> dialogGenders());
        dob.setOnClickListener(v -> new DatePickerDialog(AddMyPetActivity.this, date, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show());

        // The checks stop at the first empty field, so each tap shows at most one toast. Weight is
        // passed on as raw text with no numeric check here.
        simpan.setOnClickListener(v -> {
            if (TextUtils.isEmpty(category.getText().toString())) {
                Toast.makeText(getApplicationContext(), "category harus diisi.", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(petName.getText().toString())) {
                Toast.makeText(getApplicationContext(), "nama hewan harus diisi.", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(dob.getText().toString())) {
                Toast.makeText(getApplicationContext(), "tanggal lahir harus diisi.", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(gender.getText().toString())) {
                Toast.makeText(getApplicationContext(), "gender harus diisi.", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(weight.getText().toString())) {
                Toast.makeText(getApplicationContext(), "berat hewan harus diisi.", Toast.LENGTH_LONG).show();
            } else if (TextUtils.isEmpty(breed.getText().toString())) {
                Toast.makeText(getApplicationContext(), "breed harus diisi.", Toast.LENGTH_LONG).show();
            } else {
                save(categoryId, petName.getText().toString(), dob.getText().toString(), genderId, weight.getText().toString(), breed.getText().toString());
            }
        });
    }

    /**
     * The progress dialog cannot be cancelled by the user. It stays up until responseHandler
     * dismisses it on success or on failure.
     */
    private void save(int categoryId, String petName, String dob, int genderId, String weight, String breed) {
        pDialog = new ProgressDialog(this);
        pDialog.setCancelable(false);
        pDialog.setMessage("loading..");
        pDialog.show();

        RestClient.getInstance(AddMyPetActivity.this, responseHandler)
                .postMyPet(categoryId, petName, dob, genderId, weight, breed, UserUtil.getInstance(AddMyPetActivity.this).jwt());
    }

    private void dialogGenders() {
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setItems(genders, (dialog, which) -> {
                    // "Jantan" sets genderId to 1. The other item sets it to 2, and both write the
                    // chosen label into the gender field.
                    if (genders[which].equals("Jantan")) {
                        genderId = 1;
                        gender.setText(genders[which]);
                    } else {
                        genderId = 2;
                        gender.setText(genders[which]);
                    }
                }).create();
        alertDialog.show();
    }

    /**
     * Shows the dialog with an empty adapter first, then starts the request. The list therefore
     * stays empty behind the loading bar until categoryListResponse fills it.
     */
    private void dialogCategory() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_pet_category, null);
        builder.setView(dialogView);
        loading = dialogView.findViewById(R.id.loading);
        lyCategory = dialogView.findViewById(R.id.c_list);
        lyCategory.setAdapter(new PetCategoryAdapter(new ArrayList<>(), AddMyPetActivity.this));
        lyCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        builder.setNegativeButton("TUTUP", (dialog, which) -> dialog.dismiss());
        alertDialog = builder.create();
        alertDialog.show();
        // Clearing before each request keeps positions in petCategoryList aligned with the rows
        // the response puts into the adapter.
        petCategoryList.clear();
        RestClient.getInstance(this, categoryListResponse).getPetCategory();
    }

    private void dialogPhoto() {
        android.support.v7.app.AlertDialog alertDialog = new android.support.v7.app.AlertDialog.Builder(this)
                .setItems(takes, (dialog, which) -> {
                    if (takes[which].equals("Kamera")) {
                        if (getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
                            fromCamera();
                        }
                    } else {
                        fromGallery();
                    }
                }).create();
        alertDialog.show();
    }

    private void fromGallery() {
        Toast.makeText(getApplicationContext(), "fitur ini belum bisa digunakan", Toast.LENGTH_LONG).show();
    }

    private void fromCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (takePictureIntent.resolveActivity(getPackageManager()) != null) {
            File photoFile = createImageFile();
            if (photoFile != null) {
                Uri photoUri = FileProvider.getUriForFile(this, "id.peltarex.vetzapp.provider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private File createImageFile() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName, ".jpg", storageDir);
        } catch (IOException e) {
            e.printStackTrace();
        }
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    /**
     * Formats myCalendar with the app's default pattern and parses it back, which drops any fields
     * the pattern does not hold. The date is accepted only if the result lies before the current
     * moment. If the pattern holds only day, month and year, picking today gives midnight today,
     * which is before now and is accepted. A later date leaves dob unchanged and shows a toast.
     */
    private void updateLabel() {
        SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_DEFAULT_FORMAT, Constants.locale);
        Date formatTanggalLahirHewan = null;
        try {
            // A ParseException here is only printed, and dob keeps its previous text.
            formatTanggalLahirHewan = sdf.parse(sdf.format(myCalendar.getTime()));
            if (new Date().after(formatTanggalLahirHewan)) {
                Log.e(getClass().getSimpleName(), new Date().toString() + " # " + formatTanggalLahirHewan + " - lebih besar");
                dob.setText(sdf.format(myCalendar.getTime()));
            } else {
                Log.e(getClass().getSimpleName(), new Date().toString() + " # " + formatTanggalLahirHewan + " - kurang dari");
                Toast.makeText(getApplicationContext(), "tanggal tidak boleh lebih dari tanggal sekarang.", Toast.LENGTH_LONG).show();
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Expects an object with a boolean "success" and a "data" array of categories, each with id,
     * name, description, images, parent_id and path. A missing key throws JSONException, which is
     * printed. Rows parsed before the failure stay in petCategoryList, but the adapter is not
     * updated.
     */
    AsyncHttpResponseHandler categoryListResponse = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            // Hidden before parsing, so the loading bar disappears even when the body cannot be
            // parsed.
            loading.setVisibility(View.GONE);
            try {
                JSONObject response = new JSONObject(new String(responseBody));
                if (response.getBoolean("success")) {
                    // Reading "data" as a string and parsing it again works both when the server
                    // sends an array and when it sends the array as JSON text.
                    JSONArray data = new JSONArray(response.getString("data"));
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject row = data.getJSONObject(i);
                        PetCategory category = new PetCategory();
                        category.id = row.getInt("id");
                        category.name = row.getString("name");
                        category.description = row.getString("description");
                        category.images = row.getString("images");
                        category.parent_id = row.getString("parent_id");
                        category.path = row.getString("path");
                        petCategoryList.add(category);
                    }
                    Log.e(getClass().getSimpleName(), new Gson().toJson(petCategoryList));
                    // Replaces the adapter's contents with the whole list, so adapter rows match
                    // petCategoryList position for position.
                    if (petCategoryList != null) {
                        ((PetCategoryAdapter) lyCategory.getAdapter()).clear();
                        ((PetCategoryAdapter) lyCategory.getAdapter()).addAll(petCategoryList);
                        lyCategory.getAdapter().notifyDataSetChanged();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), "Tidak bisa mendapatkan data kategori hewan.", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            loading.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Tidak bisa mendapatkan data kategori hewan.", Toast.LENGTH_LONG).show();
        }
    };

    /**
     * Any success status counts as saved. The raw body is passed on under the "response" extra,
     * and finish removes this form from the back stack.
     */
    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            Log.e(getClass().getSimpleName(), new String(responseBody));
            pDialog.dismiss();
            //selesai save, pindah ke halaman minta foto hewan
            startActivity(new Intent(AddMyPetActivity.this, TakePhotoActivity.class).putExtra("response", new String(responseBody)));
            finish();
        }

        // On failure only the progress dialog is closed. The form keeps its values for another
        // try, and the user sees no message.
        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            if (responseBody != null) {
                Log.e(getClass().getSimpleName(), new String(responseBody));
            }
            // The empty-string prefix turns a null error message into the text "null" instead of
            // passing null to the logger.
            Log.e(getClass().getSimpleName(), "" + error.getMessage());
            pDialog.dismiss();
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped label is shown in the field, and its server id goes into categoryId for the
        // next save.
        category.setText(petCategoryList.get(position).name);
        categoryId = petCategoryList.get(position).id;
        alertDialog.dismiss();
        alertDialog.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            image.setVisibility(View.VISIBLE);
            Glide.with(AddMyPetActivity.this).load(imageFilePath).into(image);
        }
    }
}
