/*
 * Shows the pet-edit layout and nothing more; neither lifecycle method adds behaviour of its own.
 */
package id.peltarex.vetzapp.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import id.peltarex.vetzapp.R;

public class MyPetEditActivity extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_mypet);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
