/*
 * Lists PetCategory items in cell_petcategory rows, each with the category name and an image that
 * Glide loads from its images field. Clicking a row passes the current adapter position and the
 * category's id to the optional listener. The backing list is the one passed in and is shared with
 * the caller; clear and addAll edit it without notifying, so the caller must call a notify method
 * afterwards.
 */
package id.peltarex.vetzapp.adapter;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellPetcategoryBinding;
import id.peltarex.vetzapp.model.PetCategory;

import java.util.List;

public class PetCategoryAdapter extends RecyclerView.Adapter<PetCategoryAdapter.PetCategoryViewHolder> {
    private List<PetCategory> petCategories;
    /**
     * May be null; then binding sets no click handler.
     */
    private AdapterView.OnItemClickListener listener;
    private int lastPosition = -1;

    public PetCategoryAdapter(List<PetCategory> petCategories, AdapterView.OnItemClickListener listener) {
        this.petCategories = petCategories;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PetCategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellPetcategoryBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_petcategory, parent,false);
        return new PetCategoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PetCategoryViewHolder holder, int position) {
        holder.binding(petCategories.get(position),position);
    }

    @Override
    public int getItemCount() {
        return petCategories.size();
    }

    public void clear(){
        petCategories.clear();
    }

    public void addAll(List<PetCategory> petCategory){
        petCategories.addAll(petCategory);
    }

    public class PetCategoryViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private CellPetcategoryBinding binding;

        public PetCategoryViewHolder(@NonNull CellPetcategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView = binding.getRoot();
        }

        public void binding(PetCategory petCategory, int position){
            binding.name.setText(petCategory.name);
            RequestOptions picture = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.no_thumbnail);
            // images is handed to Glide as it is, with no JSON parsing, unlike the pet adapters;
            // no_thumbnail shows while it loads, and RESOURCE keeps only the decoded image in the
            // disk cache.
            Glide.with(itemView.getContext()).load(petCategory.images).apply(picture).into(binding.img);

            if (listener != null){
                // parent is null, and the id is the category's id field.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), petCategory.id));
            }
        }
    }
}
