/*
 * Lists paramedics on the cell_dokter layout, one card each with name, type, expertise, city and
 * photo. onBindViewHolder passes the item and its position to the holder, which fills the views.
 * When a listener was given, the holder forwards a tap with the paramedic's id as the long id. The
 * adapter keeps the caller's list, so addAll and clear change that same list, and neither sends a
 * change notification.
 */
package id.peltarex.vetzapp.adapter;

import android.annotation.SuppressLint;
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
import id.peltarex.vetzapp.databinding.CellDokterBinding;
import id.peltarex.vetzapp.model.Paramedic;

import java.util.List;

public class DokterAdapter extends RecyclerView.Adapter<DokterAdapter.DokterViewHolder> {

    private int lastPosition = -1;

    private List<Paramedic>             paramedics;

    private AdapterView.OnItemClickListener listener;

    public DokterAdapter(List<Paramedic> paramedics,
                         AdapterView.OnItemClickListener listener){

        this.paramedics = paramedics;
        this.listener =  listener;
    }

    @NonNull
    @Override
    public DokterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellDokterBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(
                                parent.getContext()),
                                R.layout.cell_dokter,
                                parent,
                                false);

        return new DokterViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull DokterViewHolder holder, int position) {
        // The position is handed over, but binding fills every card the same way regardless of it.
        holder.binding(paramedics.get(position),
                position);
    }


    @Override
    public int getItemCount() {
        return paramedics.size();
    }


    /**
     * Appends in place to the list given to the constructor.
     */
    public void addAll(List<Paramedic> paramedics) {
        this.paramedics.addAll(paramedics);
    }

    public void clear() {
        this.paramedics.clear();
    }


    public class DokterViewHolder extends RecyclerView.ViewHolder {

        private CellDokterBinding binding;

        private View itemView;

        public DokterViewHolder(CellDokterBinding binding) {
            super(binding.getRoot());

            this.binding        = binding;
            this.itemView       = binding.getRoot();
        }


        /**
         * SetTextI18n is suppressed because the "Expertise: " and "Kota: " labels are joined to
         * values in code rather than taken from string resources.
         */
        @SuppressLint("SetTextI18n")
        public void binding(Paramedic paramedic, int position) {

            {
                binding.name.setText(paramedic.full_name);

                binding.tipe.setText(paramedic.type);

                // The address view shows expertise behind a label. String concatenation prints a
                // null expertise as "Expertise: null".
                binding.address.setText("Expertise: "+paramedic.expertise);

                binding.kota.setText("Kota: "+paramedic.city);

                // blankperson shows while the photo loads, and Glide keeps the decoded image in
                // its disk cache.
                Glide.with(itemView.getContext())
                        .load(paramedic.photo)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                        .apply(RequestOptions.placeholderOf(R.drawable.blankperson))
                        .into(binding.image);


                // The tap reports the position at click time via getAdapterPosition, passes null
                // as the AdapterView and uses paramedic.id as the long id.
                if( listener != null)
                    itemView.setOnClickListener(view -> listener.onItemClick(null,
                            view,
                            this.getAdapterPosition(),
                            paramedic.id));

            }

        }

    }
}
