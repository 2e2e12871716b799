/*
 * Shows a list of MyPet records in a RecyclerView, one cell_mypet row each with the name, an age
 * label, the breed and a picture. onCreateViewHolder inflates the data-binding layout once per
 * holder, and onBindViewHolder hands the item at each position to MyPetViewHolder.binding, which
 * fills the views and sets the click handler again. The list is the caller's own ArrayList, held
 * by reference, so clear and addAll change it in place, and the caller must notify the adapter
 * afterwards for rows to redraw.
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
import id.peltarex.vetzapp.databinding.CellMypetBinding;
import id.peltarex.vetzapp.model.MyPet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyPetAdapter extends RecyclerView.Adapter<MyPetAdapter.MyPetViewHolder> {
    private ArrayList<MyPet> myPets;
    /**
     * Optional; when it is null, binding sets no click handler on the row.
     */
    private AdapterView.OnItemClickListener listener;

    public MyPetAdapter(ArrayList<MyPet> myPet, AdapterView.OnItemClickListener listener) {
        this.myPets = myPet;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyPetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellMypetBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_mypet, parent,false);
        return new MyPetViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyPetViewHolder holder, int position) {
        // The position argument is passed through, but the click handler reads getAdapterPosition
        // when the row is tapped, so a row that moved after binding still reports its current
        // index.
        holder.binding(myPets.get(position),position);
    }

    @Override
    public int getItemCount() {
        return myPets.size();
    }

    public void clear(){
        myPets.clear();
    }

    public void addAll(List<MyPet> myPet){
        myPets.addAll(myPet);
    }

    public class MyPetViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private CellMypetBinding binding;

        public MyPetViewHolder(@NonNull CellMypetBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView = binding.getRoot();
        }

        public void binding(MyPet myPet, int position){
            binding.name.setText(myPet.getName());
            binding.age.setText("Umur : " + myPet.getAge());
            binding.breed.setText(myPet.getBreed());
            Log.e(getClass().getSimpleName(),myPet.getGambar_pet());
            try {
                // gambar_pet holds a JSON object and only its "image_pet_1" entry is shown. If
                // parsing fails or the key is absent, the row shows blankpet, not a recycled
                // row's picture.
                JSONObject obj = new JSONObject(myPet.getGambar_pet());
                String img = obj.getString("image_pet_1");
                RequestOptions picture = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.blankpet);
                Glide.with(itemView.getContext()).load(img).apply(picture).into(binding.img);
            }catch (Exception ex){
                ex.printStackTrace();
                Glide.with(itemView.getContext()).load(R.drawable.blankpet).into(binding.img);
            }
            if (listener != null){
                // The parent argument is null here and the id is the pet's id, so a listener must
                // not rely on the AdapterView.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), myPet.getId()));
            }
        }
    }
}
