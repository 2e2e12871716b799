/*
 * Lists PharmacyMedice items in cell_pharmacy_medice rows with the name, a price formatted through
 * Constants.rupiah and a product image. The image URL is read from the image_product_1 key of the
 * gambar_product JSONObject, and a row click hands the item's id to the optional listener. The
 * list passed to the constructor is kept by reference, so clear and addAll edit the caller's list,
 * and the caller must notify the adapter afterwards.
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
import id.peltarex.vetzapp.databinding.CellPharmacyMediceBinding;
import id.peltarex.vetzapp.model.PharmacyMedice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PharmacyMediceAdapter extends RecyclerView.Adapter<PharmacyMediceAdapter.PharmacyMediceViewHolder> {
    private List<PharmacyMedice> pharmacyMedices;
    private AdapterView.OnItemClickListener listener;
    private int lastPosition = -1;

    public PharmacyMediceAdapter(ArrayList<PharmacyMedice> medice, AdapterView.OnItemClickListener listener) {
        this.pharmacyMedices = medice;
        this.listener = listener;
    }

    @NonNull
    @Override
    public PharmacyMediceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellPharmacyMediceBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_pharmacy_medice, parent,false);
        return new PharmacyMediceViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PharmacyMediceViewHolder holder, int position) {
        holder.binding(pharmacyMedices.get(position));
    }

    @Override
    public int getItemCount() {
        return pharmacyMedices.size();
    }

    public void clear(){
        pharmacyMedices.clear();
    }

    public void addAll(List<PharmacyMedice> medices){
        pharmacyMedices.addAll(medices);
    }

    public class PharmacyMediceViewHolder extends RecyclerView.ViewHolder{
        private View itemView;
        private CellPharmacyMediceBinding binding;

        public PharmacyMediceViewHolder(@NonNull CellPharmacyMediceBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView = binding.getRoot();
        }

        public void binding(PharmacyMedice medice){
            binding.name.setText(medice.name);
            // Formatted with the shared Constants.rupiah formatter, the same one ProductAdapter
            // uses, so both lists show prices alike.
            binding.price.setText(Constants.rupiah.format(medice.price));
            try {
                RequestOptions picture = new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .placeholder(R.drawable.no_thumbnail);
                // getString throws JSONException when image_product_1 is absent; the catch below
                // then only prints the trace, no Glide request is made for this bind, and the
                // click handler is still set.
                Glide.with(itemView.getContext()).load(medice.gambar_product.getString("image_product_1")).apply(picture).into(binding.image);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            if (listener != null){
                // parent is null and the id is the medicine's id field; the position comes from
                // getAdapterPosition at click time.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), medice.id));
            }
        }
    }
}
