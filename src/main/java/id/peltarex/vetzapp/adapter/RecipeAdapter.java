/*
 * Lists recipes as recycler cells that show room id, doctor name, pet name and content text. Each
 * cell is inflated through data binding and filled from the Recipe at its position. clear and
 * addAll change the caller's list in place without notifying, so the caller refreshes the view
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

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellRecipeBinding;
import id.peltarex.vetzapp.model.Recipe;

import java.util.ArrayList;
import java.util.List;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.RecipeViewHolder> {
    private ArrayList<Recipe> recipes;
    private AdapterView.OnItemClickListener listener;

    public RecipeAdapter(ArrayList<Recipe> recipes, AdapterView.OnItemClickListener listener) {
        this.recipes = recipes;
        this.listener = listener;
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        CellRecipeBinding binding;
        View itemView;

        public RecipeViewHolder(@NonNull CellRecipeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView = binding.getRoot();
        }

        public void binding(Recipe recipe, int position) {
            this.binding.roomId.setText(recipe.getRoom_room_id());
            // The prefixes are fixed; "Pet    : " is padded with spaces to the same nine
            // characters as "Dokter : " so the values line up.
            this.binding.dokterName.setText("Dokter : " + recipe.getDokter_name());
            this.binding.petName.setText("Pet    : " + recipe.getPet_name());
            this.binding.content.setText(recipe.getContent());
        }
    }

    @NonNull
    @Override
    public RecipeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellRecipeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_recipe, parent, false);
        return new RecipeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RecipeViewHolder holder, int position) {
        holder.binding(recipes.get(position), position);
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    /**
     * Appends in place to the list passed to the constructor, so the caller's list grows too, and
     * the view is not notified here.
     */
    public void addAll(List<Recipe> list) {
        this.recipes.addAll(list);
    }

    public void clear() {
        this.recipes.clear();
    }
}
