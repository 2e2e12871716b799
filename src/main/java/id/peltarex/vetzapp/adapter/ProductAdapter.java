/*
 * Lists Product items in cell_product_only rows with the name, a price formatted by
 * Constants.rupiah and the first product image, which Glide loads from the image_product_1 value
 * of gambar_product. Clicks pass the current adapter position and the product's id to the optional
 * listener. The adapter keeps the caller's list itself; clear and addAll edit it in place, and the
 * caller must notify the RecyclerView after either one.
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

import id.peltarex.vetzapp.Constants;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellProductOnlyBinding;
import id.peltarex.vetzapp.model.Product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ProductViewHolder> {
    private List<Product> products;
    private AdapterView.OnItemClickListener listener;
    private int lastPosition = -1;

    public ProductAdapter(ArrayList<Product> product, AdapterView.OnItemClickListener listener) {
        this.products = product;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellProductOnlyBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_product_only, parent,false);
        return new ProductViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        // Only the item is passed; each rebind replaces the row's text and image request, so a
        // recycled holder shows nothing of its previous product.
        holder.binding(products.get(position));
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public void clear(){
        products.clear();
    }

    public void addAll(List<Product> product){
        products.addAll(product);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private CellProductOnlyBinding binding;

        /**
         * binding.getRoot() runs at once, so binding must be non-null.
         */
        public ProductViewHolder(CellProductOnlyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView = binding.getRoot();
        }

        public void binding(Product product){
            binding.name.setText(product.name);
            binding.price.setText(Constants.rupiah.format(product.price));
            try {
                RequestOptions picture = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.no_thumbnail);
                // gambar_product is a JSONObject and only "image_product_1" is shown; a missing
                // key throws, and the cell then shows no_thumbnail, not a recycled cell's image.
                Glide.with(itemView.getContext()).load(product.gambar_product.getString("image_product_1")).apply(picture).into(binding.image);
            } catch (JSONException e) {
                e.printStackTrace();
                Glide.with(itemView.getContext()).load(R.drawable.no_thumbnail).into(binding.image);
            }

            if (listener != null){
                // parent is null, the id is the product's id field, and the position is read when
                // the row is tapped.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), product.id));
            }
        }
    }
}
