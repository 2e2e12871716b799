/*
 * Hosts the bottom-navigation shell: at first launch it puts a HomeFragment into the frame, and
 * each tab tap after that swaps in a fresh fragment. It guards the pet, cart and account tabs
 * behind UserUtil's login state and opens LoginActivity instead when signed out. At startup it
 * reads the Firebase messaging token, and for a signed-in user it writes that token to a Firestore
 * document named after the username. The token is cached locally only after the write succeeds. An
 * intent extra from a notification sends the user on to DokterActivity.
 */
package id.peltarex.vetzapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.Gson;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.fragment.AkunFragment;
import id.peltarex.vetzapp.fragment.HomeFragment;
import id.peltarex.vetzapp.fragment.KeranjangFragment;
import id.peltarex.vetzapp.fragment.MyPetFragment;
import id.peltarex.vetzapp.model.chat.Notification;
import id.peltarex.vetzapp.util.BottomNavigationViewHelper;
import id.peltarex.vetzapp.util.UserUtil;

import io.fabric.sdk.android.Fabric;

public class MainActivity extends AppCompatActivity {

    private FragmentTransaction ft;
    private FragmentManager fm;

    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new BottomNavigationView.OnNavigationItemSelectedListener() {

        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            // Home is always reachable, but the other three tabs open login when signed out.
            // The tapped tab is marked selected only when its fragment is shown.
            switch (item.getItemId()) {
                case R.id.navigation_home:
                    display(new HomeFragment());
                    return true;
                case R.id.navigation_pet:
                    if(UserUtil.getInstance(MainActivity.this).isLoggedIn()) {
                        display(new MyPetFragment());
                    } else {
                        goToLogin();
                    }
                    // The login state is read again for the return value, so the tab counts as
                    // selected only when the fragment was shown.
                    return UserUtil.getInstance(MainActivity.this).isLoggedIn();
                case R.id.navigation_keranjang:
                    if(UserUtil.getInstance(MainActivity.this).isLoggedIn()) {
                        display(new KeranjangFragment());
                    } else {
                        goToLogin();
                    }
                    return UserUtil.getInstance(MainActivity.this).isLoggedIn();
                case R.id.navigation_akun:
                    if(UserUtil.getInstance(MainActivity.this).isLoggedIn()) {
                        display(new AkunFragment());
                    } else {
                        goToLogin();
                    }
                    return UserUtil.getInstance(MainActivity.this).isLoggedIn();
            }
            // Menu ids not listed here are refused, so the selection stays unchanged.
            return false;
        }
    };

    private void goToLogin() {
        startActivity(new Intent(this, LoginActivity.class));
    }

    /**
     * Replace rather than add, so the frame holds one fragment at a time, and each tap builds a
     * new instance without reusing the old one.
     */
    private void display(Fragment fragment) {
        fm = getSupportFragmentManager();
        ft = fm.beginTransaction();
        ft.replace(R.id.frame, fragment);
        ft.commit();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Crashlytics is started first so that later Crashlytics.log calls, such as the Firestore
        // failure handler, have a running kit.
        Fabric.with(this, new Crashlytics());
        setContentView(R.layout.activity_main);
        BottomNavigationView navigation = findViewById(R.id.navigation);
        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
        // Turns off the shifting animation for the bottom bar's items, which is done outside the
        // listener setup.
        BottomNavigationViewHelper.removeShiftMode(navigation);
        fm = getSupportFragmentManager();
        // A recreated activity gets its shown fragment back from the saved state.
        if (savedInstanceState == null) {
            ft = fm.beginTransaction();
            ft.add(R.id.frame, new HomeFragment());
            ft.commit();
        }

        // Runs on every onCreate, so each launch by a signed-in user rewrites the token document.
        createFCMToken();

        if (getIntent().getStringArrayExtra("from_notif") != null) {
            startActivity(new Intent(this, DokterActivity.class));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The extra is removed once used, so coming back here does not open DokterActivity again.
        if ("1".equals(getIntent().getStringExtra("from_notif"))) {
            getIntent().removeExtra("from_notif");
            startActivity(new Intent(this, DokterActivity.class));
            Log.e(getClass().getSimpleName(), "notif masuk");
        }
    }

    private void createFCMToken() {
        String token = FirebaseInstanceId.getInstance().getToken();
        Log.d(getClass().getSimpleName(), "Refreshed token: " + token);
        // Signed-out users have no username to key the document by, so nothing is sent.
        if(UserUtil.getInstance(MainActivity.this).isLoggedIn()) {
            sendRegistrationToServer(token);
        }
    }

    private void sendRegistrationToServer(String token) {
        FirebaseFirestore myDB = FirebaseFirestore.getInstance();
        Notification notification = new Notification();
        notification.username = UserUtil.getInstance(this).username();
        notification.token = token;
        // Each write replaces the whole document, so createdAt and updatedAt both get the current
        // time, even when a document for this user already exists.
        notification.type = "CLIENT";
        notification.createdAt = System.currentTimeMillis();
        notification.updatedAt = System.currentTimeMillis();
        myDB.collection(Constants.NOTIFICATION)
                .document(UserUtil.getInstance(this).username())
                .set(notification).addOnSuccessListener(result -> {
                    Log.w(getClass().getSimpleName(), "Success add object " + new Gson().toJson(notification));
                    // The token is saved under "token" only after Firestore confirms the write. A
                    // failed write leaves the stored value as it was.
                    UserUtil.getInstance(MainActivity.this).setProperty("token", token);
                }).addOnFailureListener(e -> Crashlytics.log("Error add Object > " + e.getMessage()));
    }
}
