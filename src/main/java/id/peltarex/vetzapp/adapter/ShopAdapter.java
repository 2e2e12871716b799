/*
 * Shows shops as cells with a name and a logo that Glide loads from img_logo. The decoded image is
 * cached on disk, and no_thumbnail shows while it loads. Holders are created by data binding and
 * filled for each position. clear and addAll edit the caller's list in place and do not notify the
 * view.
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
import id.peltarex.vetzapp.databinding.CellShopBinding;
import id.peltarex.vetzapp.model.Shop;

import java.util.List;

public class ShopAdapter extends RecyclerView.Adapter<ShopAdapter.ShopViewHolder> {
    private List<Shop> shops;
    private int lastPosition = -1;
    private AdapterView.OnItemClickListener listener;

    public ShopAdapter(List<Shop> shops, AdapterView.OnItemClickListener listener) {
        this.shops = shops;
        this.listener = listener;
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder {
        private CellShopBinding binding;
        private View itemView;

        public ShopViewHolder(CellShopBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView = binding.getRoot();
        }

        public void binding(Shop shop, int position) {
            this.binding.name.setText(shop.name);

            // Glide cancels any earlier request on the same ImageView, so a recycled cell does not
            // later receive the previous shop's logo.
            Glide.with(itemView.getContext())
                    .load(shop.img_logo)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                    .into(binding.image);
        }
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellShopBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_shop, parent, false);
        return new ShopViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        holder.binding(shops.get(position), position);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    public void clear(){
        shops.clear();
    }

    /**
     * The parameter shadows the field: this.shops is the held list and shops is the incoming one,
     * so the new items are appended to the held list.
     */
    public void addAll(List<Shop> shops){
        this.shops.addAll(shops);
    }
}
