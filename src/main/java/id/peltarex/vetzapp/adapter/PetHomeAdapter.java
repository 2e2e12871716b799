/*
 * Shows Pet records in cell_pet_home cells with the pet name and a picture, and forwards clicks to
 * the optional listener. Unlike PetAdapter, it passes gambar_pet to Glide unparsed, so here the
 * field must already be a string that Glide can load directly, such as a URL or file path. addAll
 * swaps in the given list instead of appending to it.
 */
package id.peltarex.vetzapp.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellPetHomeBinding;
import id.peltarex.vetzapp.model.Pet;

import java.util.ArrayList;
import java.util.List;

public class PetHomeAdapter extends RecyclerView.Adapter<PetHomeAdapter.PetHomeViewHolder> {
    private List<Pet> pets;
    private AdapterView.OnItemClickListener listener;
    private int lastPosition = -1;

    public PetHomeAdapter(ArrayList<Pet> pet, AdapterView.OnItemClickListener listener, FragmentActivity activity) {
        this.pets = pet;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PetHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellPetHomeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_pet_home, parent,false);
        return new PetHomeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PetHomeViewHolder holder, int position) {
        // Only the item is passed; the click position is taken from getAdapterPosition when the
        // row is tapped.
        holder.binding(pets.get(position));
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    public void clear(){
        pets.clear();
    }

    public void addAll(List<Pet> pet){
        // Replaces the backing list: after addAll(b) the adapter shows only b, and later clear or
        // getItemCount act on b, not on the list given to the constructor. The caller still has to
        // notify the adapter.
        this.pets = pet;
    }

    public class PetHomeViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private CellPetHomeBinding binding;

        public PetHomeViewHolder(@NonNull CellPetHomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView = binding.getRoot();
        }

        public void binding(Pet pet){
            binding.tvName.setText(pet.getName());
            RequestOptions picture = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.blankpet);
            // blankpet is shown while loading, and RESOURCE disk caching stores the decoded image.
            Glide.with(itemView.getContext()).load(pet.getGambar_pet()).apply(picture).into(binding.image);
            if (listener != null){
                // As in PetAdapter: parent is null, the id is the pet's id.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), pet.getId()));
            }
        }
    }
}
