/*
 * Shows products as recycler cells, each with its name, its price formatted through
 * Constants.rupiah, and a thumbnail that Glide loads from the product's image JSON.
 * onCreateViewHolder inflates a cell through data binding, and onBindViewHolder passes the product
 * at that position to the holder. The holder fills the views and sets two click handlers. Tapping
 * the cell reports the position and product id to the supplied listener, while tapping the image
 * opens ProductDetailActivity with the product serialized as JSON. The list is held by reference,
 * and clear and addAll make no notify call, so callers refresh the view themselves.
 */
package id.peltarex.vetzapp.adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.google.gson.Gson;

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.ProductDetailActivity;
import id.peltarex.vetzapp.databinding.CellProductHomeBinding;
import id.peltarex.vetzapp.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductHomeAdapter extends RecyclerView.Adapter<ProductHomeAdapter.ProductHomeViewHolder> {
    /**
     * Held by reference, so the list given to the constructor is the caller's own, and clear()
     * empties that same list.
     */
    private List<Product> dummyProducts;
    private Activity activity;
    private int lastPosition = -1;
    private AdapterView.OnItemClickListener listener;

    public ProductHomeAdapter(ArrayList<Product> products, AdapterView.OnItemClickListener listener, Activity activity) {
        this.dummyProducts = products;
        this.listener = listener;
        this.activity = activity;
    }

    public class ProductHomeViewHolder extends RecyclerView.ViewHolder {
        private CellProductHomeBinding binding;
        private View itemView;

        public ProductHomeViewHolder(@NonNull CellProductHomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView = binding.getRoot();
        }

        /**
         * Runs on every bind, so both handlers are set again and capture the current model; a
         * recycled holder therefore acts on the product it now shows.
         */
        public void binding(Product model) {
            this.binding.tvProdukName.setText(model.name);
            this.binding.tvPrice.setText(Constants.rupiah.format(model.price));

            // If image_product_1 is absent, getString throws and the cell shows no_thumbnail, not a
            // recycled cell's image.
            try {
                Glide.with(itemView.getContext())
                        .load(model.gambar_product.getString("image_product_1"))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                        .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                        .into(this.binding.image);
            } catch (JSONException e) {
                e.printStackTrace();
                Glide.with(itemView.getContext()).load(R.drawable.no_thumbnail).into(this.binding.image);
            }

            if (listener != null)
                this.itemView.setOnClickListener(view -> {
                    // The parent is passed as null and the id slot carries the product id.
                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while an update is
                    // pending.
                    listener.onItemClick(null, view, getAdapterPosition(), model.id);
                });

            // The image tap goes around the listener and starts the detail screen directly,
            // sending the whole product as JSON under Constants.ExtraKey.ProductDetail along with
            // its name.
            binding.image.setOnClickListener(v -> {
                Intent intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra(Constants.ExtraKey.ProductDetail, new Gson().toJson(model));
                intent.putExtra("name", model.name);

                try {
                    // If image_product_1 is missing, the "image_1" extra is left out but the
                    // activity still starts.
                    intent.putExtra("image_1", model.gambar_product.getString("image_product_1"));

                } catch (JSONException ex) {
                    ex.printStackTrace();
                }

                activity.startActivity(intent);
            });
        }
    }

    @NonNull
    @Override
    public ProductHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellProductHomeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_product_home, parent, false);
        return new ProductHomeViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductHomeViewHolder holder, int position) {
        holder.binding(dummyProducts.get(position));
    }

    @Override
    public int getItemCount() {
        return dummyProducts.size();
    }

    public void clear(){
        dummyProducts.clear();
    }

    /**
     * Swaps the held list for the given one instead of appending, so a later clear() empties the
     * list passed here.
     */
    public void addAll(List<Product> products){
        this.dummyProducts = products;
    }
}
