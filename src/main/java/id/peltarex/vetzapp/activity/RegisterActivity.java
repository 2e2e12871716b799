/*
 * Collects username, password, email and phone through a data-bound layout and posts them with
 * RestClient.postRegister. The click handler checks that all four fields are filled, then shows
 * the spinner and disables the button until responseHandler hears back. Every answer enables the
 * button again. When the body parses, the server's message is shown as a toast, and the activity
 * finishes only if the server reports success.
 */
package id.peltarex.vetzapp.activity;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.ActivityRegisterBinding;
import id.peltarex.vetzapp.net.RestClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sign-up screen, opened from LoginActivity. After a successful sign-up it finishes, so the user
 * is back on the login screen and can log in with the new account.
 */
public class RegisterActivity extends AppCompatActivity {

    ActivityRegisterBinding binding;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // DataBindingUtil.setContentView inflates the layout and returns the generated binding,
        // whose fields are the views with ids, so findViewById is not needed.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);
        binding.toolbar.setTitle("Register");
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The spinner starts hidden and is shown only while a request is pending.
        binding.loading.setVisibility(View.GONE);
        binding.btnRegister.setOnClickListener(view -> {
            String username = binding.username.getText().toString();
            String password = binding.password.getText().toString();
            String email = binding.email.getText().toString();
            String phone = binding.phone.getText().toString();
            // Every field is required. Otherwise a toast is shown and no request is sent.
            if (TextUtils.isEmpty(username) || TextUtils.isEmpty(password)
                    || TextUtils.isEmpty(email) || TextUtils.isEmpty(phone)) {
                Toast.makeText(RegisterActivity.this, "semua data harus diisi.", Toast.LENGTH_LONG).show();
                return;
            }
            binding.loading.setVisibility(View.VISIBLE);
            // Disabling the button keeps a second tap from sending another registration while the
            // first one is still in flight.
            binding.btnRegister.setEnabled(false);
            // The fields are sent exactly as typed, without trimming, so a field made only of
            // spaces passes the empty check.
            RestClient.getInstance(this, responseHandler).postRegister(username, password, email, phone);
        });
    }

    AsyncHttpResponseHandler responseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            binding.loading.setVisibility(View.GONE);
            // The button is enabled again before parsing, so a bad body still leaves the form
            // usable.
            binding.btnRegister.setEnabled(true);
            try {
                JSONObject json = new JSONObject(new String(responseBody));
                // The toast comes before the success check, so the server's message is shown for
                // both outcomes.
                Toast.makeText(RegisterActivity.this, json.getString("message"), Toast.LENGTH_LONG).show();
                if (json.getBoolean("success")) {
                    finish();
                }
            } catch (JSONException e) {
                // If the body is not JSON or has no "message", only the stack trace is printed and
                // the user sees nothing.
                e.printStackTrace();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            binding.loading.setVisibility(View.GONE);
            binding.btnRegister.setEnabled(true);
            Log.e(getClass().getSimpleName(), statusCode + "");
            // This toast is shown for every failure, whether a network error or a non-2xx status.
            Toast.makeText(getApplicationContext(), "Terjadi kesalahan pada server.", Toast.LENGTH_LONG).show();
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
