/*
 * Lists grooming places on the cell_grooming layout. Each row shows a fixed grooming icon, the
 * name, the location and a "Telp: " phone line. The adapter holds the ArrayList it was given, so
 * addAll and clear change that same list, and neither notifies the RecyclerView.
 */
package id.peltarex.vetzapp.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellGroomingBinding;
import id.peltarex.vetzapp.model.Grooming;

import java.util.ArrayList;
import java.util.List;

public class GroomingAdapter extends RecyclerView.Adapter<GroomingAdapter.GroomingViewHolder> {
    int imgDefault;
    private ArrayList<Grooming> groomings;
    private AdapterView.OnItemClickListener listener;
    /**
     * Stores the caller's ArrayList itself, so later changes by either side show up in the other.
     */
    public GroomingAdapter(ArrayList<Grooming> groomings, AdapterView.OnItemClickListener listener) {
        this.groomings = groomings;
        this.listener = listener;
    }
    @NonNull
    @Override
    public GroomingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellGroomingBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.cell_grooming,
                parent,
                false
        );
        return new GroomingViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull GroomingViewHolder holder, int position) {
        holder.binding(
                groomings.get(position),
                position);
    }
    @Override
    public int getItemCount() {
        return groomings.size();
    }
    /**
     * Accepts any List but copies its items into the ArrayList held since construction.
     */
    public void addAll(List<Grooming> groomings) {
        this.groomings.addAll(groomings);
    }
    public void clear() {
        this.groomings.clear();
    }
    public class GroomingViewHolder extends RecyclerView.ViewHolder {
        private CellGroomingBinding binding;
        private View itemView;
        public GroomingViewHolder(@NonNull CellGroomingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView = binding.getRoot();
        }
        public void binding(Grooming grooming, int position) {
            // The icon is set as the view's background and is the same drawable for every row, so
            // rows differ only in their text.
            binding.image.setBackgroundResource(R.drawable.ic_grooming);
            binding.name.setText(grooming.grooming_name);
            binding.address.setText(grooming.location);
            // String concatenation renders a null tlp as "Telp: null".
            binding.telp.setText("Telp: " + grooming.tlp);
        }
    }
}
