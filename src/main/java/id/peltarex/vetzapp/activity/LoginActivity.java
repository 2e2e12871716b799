/*
 * Runs the sign-in screen: the login button checks that both fields have text and posts them
 * through RestClient, with a non-cancelable progress dialog shown. The response arrives in the
 * shared responseHandler. On success it stores the JWT, username and phone number through UserUtil
 * and replaces the whole task with MainActivity. Otherwise it shows a toast and leaves the form
 * for another try. The username is kept in a field because the handler reads it after the request
 * returns.
 */
package id.peltarex.vetzapp.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.MenuItem;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.ActivityLoginBinding;
import id.peltarex.vetzapp.net.RestClient;
import id.peltarex.vetzapp.util.UserUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    ActivityLoginBinding binding;
    /**
     * Written on each login tap and read later by responseHandler when it stores the session, so
     * it holds the name that was sent.
     */
    private String username;
    private String password;
    /**
     * Created in attempLogin and dismissed by both callbacks of responseHandler, so a login must
     * be attempted before either callback runs.
     */
    ProgressDialog progressDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        binding.toolbar.setTitle("");
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        binding.btnRegister.setOnClickListener(view -> startActivity(new Intent(this, RegisterActivity.class)));
        binding.btnMasuk.setOnClickListener(view -> {
            username = binding.phone.getText().toString();
            password = binding.password.getText().toString();
            // Both fields must be non-empty: a blank username or password never reaches the server
            // and only shows the toast.
            if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
                attempLogin(username, password);
            } else {
                Toast.makeText(LoginActivity.this, "username dan password tidak boleh kosong.",
                        Toast.LENGTH_LONG).show();
            }
        });
        // The checkbox swaps the transformation method, which switches the password between plain
        // text and masked dots.
        binding.cbShow.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                Log.e(getClass().getSimpleName(), "is checked");
                binding.password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            } else {
                Log.e(getClass().getSimpleName(), "is unchecked");
                binding.password.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
        });
    }

    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            progressDialog.dismiss();
            try {
                // The body is nested JSON: "data" holds a JSON string, and inside it "jwt" is
                // another JSON string whose own "jwt" key is the token, so each level is parsed
                // again.
                JSONObject json = new JSONObject(new String(responseBody));
                if (json.getBoolean("success")) {
                    JSONObject data = new JSONObject(json.getString("data"));
                    JSONObject jwt = new JSONObject(data.getString("jwt"));
                    UserUtil.getInstance(LoginActivity.this).login(jwt.getString("jwt"), username, data.getString("no_hp"));
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    // With these flags together, MainActivity becomes the only activity in the
                    // task, so Back cannot return to the login form.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    startActivity(intent);
                    finish();
                } else {
                    // A well-formed reply with success false means the server rejected the
                    // credentials.
                    Toast.makeText(LoginActivity.this, "username / password invalid!", Toast.LENGTH_LONG).show();
                }
            } catch (JSONException e) {
                // A malformed body gets the same server-error toast as a failed request.
                e.printStackTrace();
                Toast.makeText(getApplicationContext(), "Terjadi kesalahan pada server.", Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            progressDialog.dismiss();
            Log.e(getClass().getSimpleName(), "Internal server error");
            Toast.makeText(getApplicationContext(), "Terjadi kesalahan pada server.", Toast.LENGTH_LONG).show();
        }
    };

    private void attempLogin(String username, String password) {
        RestClient.getInstance(this, responseHandler).postAuth(username, password);
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("loading..");
        // Not cancelable, so the user cannot send a second request before one of the callbacks
        // dismisses the dialog.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow only closes this screen.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
