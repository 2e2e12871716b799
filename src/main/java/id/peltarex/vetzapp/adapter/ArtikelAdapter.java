/*
 * Feeds a RecyclerView with articles, each inflated from the cell_artikel data-binding layout.
 * That layout holds two alternative blocks: a large headline block and a compact row block.
 * onCreateViewHolder wraps a fresh binding in a holder. onBindViewHolder hands the article at a
 * position to the holder, which picks the block by position and fills category, formatted date,
 * title and cover image. The adapter keeps the list it was given, so addAll and clear change that
 * same list object, and neither sends a change notification. Taps are forwarded to the optional
 * AdapterView listener, with the article id as the long id.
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
import id.peltarex.vetzapp.DateTimeUtil;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellArtikelBinding;
import id.peltarex.vetzapp.model.Artikel;

import java.util.List;

public class ArtikelAdapter extends RecyclerView.Adapter<ArtikelAdapter.ArtikelViewHolder> {

    private int lastPosition = -1;

    private List<Artikel>               artikels;

    private AdapterView.OnItemClickListener listener;

    public ArtikelAdapter(List<Artikel> artikels,
                          AdapterView.OnItemClickListener listener){

        this.artikels = artikels;
        this.listener =  listener;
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
        // The bind-time position is passed on so the holder can choose the headline block for
        // index 0 and the row block for every other index.
        holder.binding(artikels.get(position),
                position);
    }


    @Override
    public int getItemCount() {
        return artikels.size();
    }


    /**
     * Appends in place to the caller's list; the RecyclerView learns of the new rows only if
     * something else notifies it.
     */
    public void addAll(List<Artikel> artikels) {
        this.artikels.addAll(artikels);
    }

    public void clear() {
        this.artikels.clear();
    }


    public class ArtikelViewHolder extends RecyclerView.ViewHolder {

        private CellArtikelBinding  binding;

        private View itemView;

        public ArtikelViewHolder(CellArtikelBinding binding) {
            super(binding.getRoot());

            this.binding        = binding;
            this.itemView       = binding.getRoot();
        }

        public void binding(Artikel artikel, int position) {

            // Both blocks are hidden first because holders are recycled: a holder that last showed
            // the headline at position 0 would otherwise keep it visible when rebound to, say,
            // position 5.
            binding.secondView.setVisibility(View.GONE);
            binding.firstView.setVisibility(View.GONE);

            // The first article is shown in the large headline layout
            if( position == 0) {

                binding.firstView.setVisibility(View.VISIBLE);

                binding.bigCategory.setText(artikel.articleCategory);
                // createdAt is parsed with the default date-time pattern and reformatted with the
                // day-name pattern in the app locale, so the text depends entirely on those
                // constants.
                binding.bigDate.setText(DateTimeUtil.format(DateTimeUtil.parse(artikel.createdAt, Constants.DATE_TIME_DEFAULT_FORMAT),
                        Constants.DATE_DAY_NAME_FORMAT,
                        Constants.locale));

                binding.bigTitle.setText(artikel.title);

                // Glide keeps the decoded image in its disk cache and shows no_thumbnail while the
                // cover loads.
                Glide.with(itemView.getContext())
                        .load(artikel.imageCover)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                        .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                        .into(binding.bigImage);

            } else {
                binding.secondView.setVisibility(View.VISIBLE);

                binding.category.setText(artikel.articleCategory);
                binding.date.setText(DateTimeUtil.format(DateTimeUtil.parse(artikel.createdAt, Constants.DATE_TIME_DEFAULT_FORMAT),
                        Constants.DATE_DAY_NAME_FORMAT,
                        Constants.locale));

                binding.title.setText(artikel.title);

                Glide.with(itemView.getContext())
                        .load(artikel.imageCover)
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                        .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                        .into(binding.image);
            }

            // The tap reports getAdapterPosition() at click time, not the bind position, and
            // passes null as the AdapterView. The article id is parsed as a long, so it must be a
            // decimal integer string or the tap throws NumberFormatException.
            if( listener != null)
                itemView.setOnClickListener(view -> listener.onItemClick(null,
                        view,
                        this.getAdapterPosition(),
                        Long.parseLong(artikel.id)));
        }
    }
}
