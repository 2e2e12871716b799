/*
 * Lists Pet records in cell_pet rows showing the name and a picture, and forwards row clicks to an
 * optional AdapterView.OnItemClickListener. binding pulls the picture URL out of the JSON string
 * in gambar_pet before handing it to Glide. The adapter keeps the caller's list by reference, and
 * clear and addAll change it without notifying the RecyclerView, so the caller has to do that.
 */
package id.peltarex.vetzapp.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellPetBinding;
import id.peltarex.vetzapp.model.Pet;

import java.util.List;

import org.json.JSONObject;

public class PetAdapter extends RecyclerView.Adapter<PetAdapter.PetViewHolder> {
    private List<Pet> pets;
    private AdapterView.OnItemClickListener listener;
    private int lastPosition = -1;

    public PetAdapter(List<Pet> pets, AdapterView.OnItemClickListener listener) {
        this.pets = pets;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellPetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_pet, parent,false);
        return new PetViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PetViewHolder holder, int position) {
        // position must be below pets.size(), the same size getItemCount reports.
        holder.binding(pets.get(position),position);
    }

    @Override
    public int getItemCount() {
        return pets.size();
    }

    public void clear(){
        pets.clear();
    }

    public void addAll(List<Pet> pet){
        pets.addAll(pet);
    }

    public class PetViewHolder extends RecyclerView.ViewHolder{
        View itemView;
        CellPetBinding binding;

        public PetViewHolder(@NonNull CellPetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView = binding.getRoot();
        }

        public void binding(Pet pet, int position){
            binding.name.setText(pet.getName());
            Log.e(getClass().getSimpleName(),pet.getGambar_pet());
            // Starts empty so the Glide call below still runs when gambar_pet is not valid JSON or
            // lacks image_pet_1; in that case the exception is printed and img stays empty.
            String img = "";
            try {
                JSONObject obj = new JSONObject(pet.getGambar_pet());
                img = obj.getString("image_pet_1");
            }catch (Exception ex){
                ex.printStackTrace();
            }
            // blankpet is shown while the load is in progress; RESOURCE caches only the decoded,
            // transformed image on disk, not the original download.
            RequestOptions picture = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.blankpet);
            Glide.with(itemView.getContext()).load(img).apply(picture).into(binding.image);
            if (listener != null){
                // As in MyPetAdapter: parent is null, the id is the pet's id.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), pet.getId()));
            }
        }
    }
}
