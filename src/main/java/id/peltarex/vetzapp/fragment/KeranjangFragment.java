/*
 * Shows the cart layout and installs its titled toolbar as the hosting activity's action bar;
 * nothing else is loaded.
 */
package id.peltarex.vetzapp.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import id.peltarex.vetzapp.R;

public class KeranjangFragment extends Fragment {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_keranjang, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The cast on the following step requires the host to be an AppCompatActivity; any other
        // host throws ClassCastException.
        Toolbar toolbar = view.findViewById(R.id.toolbar);
        toolbar.setTitle("Keranjang");
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);

        // Enables options-menu callbacks, but this class defines no menu methods, so it adds no
        // items of its own.
        setHasOptionsMenu(true);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }
}
