/*
 * Shows articles in a single compact-row style on the same cell_artikel layout as the full article
 * list, with the headline block always hidden. Each bind fills category, formatted date, title and
 * cover image. A tap on the row block opens DetailArtikelActivity with the whole article passed as
 * a JSON string. The adapter holds the caller's list: clear empties that list, while addAll swaps
 * in the given list as the new backing list. Neither method sends a change notification.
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
import id.peltarex.vetzapp.DateTimeUtil;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.DetailArtikelActivity;
import id.peltarex.vetzapp.databinding.CellArtikelBinding;
import id.peltarex.vetzapp.model.Artikel;

import java.util.List;

public class ArtikelHomeAdapter extends RecyclerView.Adapter<ArtikelHomeAdapter.ArtikelViewHolder> {

    private int lastPosition = -1;

    private List<Artikel>               artikels;

    private AdapterView.OnItemClickListener listener;

    private Activity                    activity;

    public ArtikelHomeAdapter(List<Artikel> artikels,
                              AdapterView.OnItemClickListener listener,
                              Activity activity){

        this.artikels       = artikels;
        this.listener       =  listener;
        this.activity       = activity;
    }

    @NonNull
    @Override
    public ArtikelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellArtikelBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(
                                parent.getContext()),
                                R.layout.cell_artikel,
                                parent,
                                false);

        return new ArtikelViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ArtikelViewHolder holder, int position) {
        // No position is passed, since every article here uses the same row block.
        holder.binding(artikels.get(position));
    }


    @Override
    public int getItemCount() {
        return artikels.size();
    }

    public void clear() {
        this.artikels.clear();
    }

    public void addAll(List<Artikel> artikels) {
        // Replaces the reference rather than appending. For example, with 3 items held, addAll of
        // a 2-item list leaves getItemCount at 2, and a later clear empties that new list.
        this.artikels = artikels;
    }

    public class ArtikelViewHolder extends RecyclerView.ViewHolder {

        private CellArtikelBinding  binding;

        private View itemView;

        public ArtikelViewHolder(CellArtikelBinding binding) {
            super(binding.getRoot());

            this.binding        = binding;
            this.itemView       = binding.getRoot();
        }

        public void binding(Artikel artikel) {

            // Only the headline block is hidden; the row block keeps the visibility the layout
            // gives it, because this holder never changes it.
            binding.firstView.setVisibility(View.GONE);
            binding.category.setText(artikel.articleCategory);
            binding.date.setText(DateTimeUtil.format(DateTimeUtil.parse(artikel.createdAt, Constants.DATE_TIME_DEFAULT_FORMAT),
                    Constants.DATE_DAY_NAME_FORMAT,
                    Constants.locale));

            binding.title.setText(artikel.title);


            // The cover is disk-cached by Glide, and no_thumbnail shows until it arrives.
            Glide.with(itemView.getContext())
                    .load(artikel.imageCover)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                    .into(binding.image);


            // The handler sits on the row block, not the whole item view. Gson serialises the
            // article into the extra under the ARTIKEL key, so the detail screen gets a full copy
            // rather than just an id.
            binding.secondView.setOnClickListener(view -> {
                Intent intent = new Intent(itemView.getContext(), DetailArtikelActivity.class);
                intent.putExtra(Constants.ExtraKey.ARTIKEL, new Gson().toJson(artikel));
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
