/*
 * Binds a list of Diagnosa objects to cell_recipe rows: onCreateViewHolder inflates one data-bound
 * row, and onBindViewHolder fills its four text views from the item at that position.
 */
package id.peltarex.vetzapp.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellRecipeBinding;
import id.peltarex.vetzapp.model.Diagnosa;

import java.util.List;

/**
 * Shows diagnoses as plain text rows in cell_recipe, which has the same four texts a Diagnosa has.
 * The list is held by reference, like the other adapters.
 */
public class DiagnosaAdapter extends RecyclerView.Adapter<DiagnosaAdapter.DiagnosaViewHolder> {
    private List<Diagnosa> diagnosas;

    public DiagnosaAdapter(List<Diagnosa> diagnosas) {
        this.diagnosas = diagnosas;
    }

    /**
     * Keeps the binding so each row reaches its views through fields instead of lookups.
     */
    public class DiagnosaViewHolder extends RecyclerView.ViewHolder {
        CellRecipeBinding binding;

        public DiagnosaViewHolder(@NonNull CellRecipeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    @NonNull
    @Override
    public DiagnosaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToParent is false because RecyclerView adds the row to the parent itself.
        return new DiagnosaViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_recipe, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull DiagnosaViewHolder holder, int position) {
        Diagnosa diagnosa = diagnosas.get(position);
        holder.binding.roomId.setText(diagnosa.getRoom_room_id());
        // Both labels are padded to seven characters before the colon so the two lines line up.
        holder.binding.dokterName.setText("Dokter : " + diagnosa.getDokter_name());
        holder.binding.petName.setText("Pet    : " + diagnosa.getPet_name());
        holder.binding.content.setText(diagnosa.getContent());
    }

    @Override
    public int getItemCount() {
        // The size is read from the shared list on each call, so the list must not change without
        // the adapter being notified.
        return diagnosas.size();
    }
}
