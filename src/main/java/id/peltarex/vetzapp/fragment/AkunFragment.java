/*
 * Shows the username and phone of the logged-in user as read from UserUtil. The logout button
 * resets UserUtil and then selects the Home item of the activity's bottom navigation.
 */
package id.peltarex.vetzapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.util.UserUtil;

/**
 * Akun tab: shows the stored username and phone. Logout clears the stored login and selects the
 * Home tab again, so the gated tabs ask for a login.
 */
public class AkunFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_akun, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Toolbar toolbar = view.findViewById(R.id.toolbar);
        // The title is set on the toolbar before it becomes the action bar, and the cast requires
        // the host to be an AppCompatActivity.
        toolbar.setTitle("Akun");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        TextView username = view.findViewById(R.id.username);
        TextView phone = view.findViewById(R.id.phone);
        // The values are read once, when the view is created; a later login change shows only
        // after the view is rebuilt.
        username.setText(UserUtil.getInstance(getActivity()).username());
        phone.setText(UserUtil.getInstance(getActivity()).phone());

        view.findViewById(R.id.btn_logout).setOnClickListener(v -> {
            // The reset runs before Home is selected, so whatever the navigation change shows
            // already sees no stored login.
            UserUtil.getInstance(getActivity()).reset();
            // MainActivity's listener puts HomeFragment back into the frame.
            BottomNavigationView navigation = getActivity().findViewById(R.id.navigation);
            navigation.setSelectedItemId(R.id.navigation_home);
        });
    }
}
