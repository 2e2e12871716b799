/*
 * Shows events on the cell_event layout, each with title, cover image, start and end dates, venue,
 * organizer, phone and email. Dates arrive as strings in the default date-time pattern and are
 * reformatted with the day-name pattern in the app locale. The adapter keeps the caller's list:
 * addAll appends to it and clear empties it, and neither notifies the RecyclerView.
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
import id.peltarex.vetzapp.databinding.CellEventBinding;
import id.peltarex.vetzapp.model.Event;

import java.util.List;

public class EventAdapter extends RecyclerView.Adapter<EventAdapter.ViewHolder> {

    private int lastPosition = -1;

    private List<Event>                 events;

    private AdapterView.OnItemClickListener listener;

    public EventAdapter(List<Event> events,
                        AdapterView.OnItemClickListener listener){

        this.events = events;
        this.listener =  listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellEventBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(
                                parent.getContext()),
                                R.layout.cell_event,
                                parent,
                                false);

        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The position is passed along, though binding does not read it.
        holder.binding(events.get(position),
                position);
    }


    @Override
    public int getItemCount() {
        return events.size();
    }


    /**
     * Mutates the constructor's list directly, so the caller's own reference sees the new events
     * too.
     */
    public void addAll(List<Event> events) {
        this.events.addAll(events);
    }

    public void clear() {
        this.events.clear();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private CellEventBinding binding;

        private View itemView;

        public ViewHolder(CellEventBinding binding) {
            super(binding.getRoot());

            this.binding        = binding;
            this.itemView       = binding.getRoot();
        }

        public void binding(Event event, int position) {

            binding.title.setText(event.title);

            // Glide keeps the decoded cover in its disk cache and shows no_thumbnail while it
            // loads.
            Glide.with(itemView.getContext())
                    .load(event.image_cover)
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                    .apply(RequestOptions.placeholderOf(R.drawable.no_thumbnail))
                    .into(binding.image);

            // Parses start_date with the default pattern, then formats it with the day-name
            // pattern; the exact text depends on the Constants patterns and locale.
            binding.start.setText(DateTimeUtil.format(DateTimeUtil.parse(event.start_date,
                    Constants.DATE_TIME_DEFAULT_FORMAT),
                    Constants.DATE_DAY_NAME_FORMAT,
                    Constants.locale));


            // The same conversion applies to the end date, so both ends of the event read in one
            // style.
            binding.end.setText(DateTimeUtil.format(DateTimeUtil.parse(event.end_date,
                    Constants.DATE_TIME_DEFAULT_FORMAT),
                    Constants.DATE_DAY_NAME_FORMAT,
                    Constants.locale));

            binding.venue.setText(event.venue);

            binding.organizer.setText(event.organizer);
            binding.venue.setText(event.venue);
            // Phone and email are set as plain text; no dial or mail action is attached here.
            binding.phone.setText(event.phone);
            binding.email.setText(event.email);
        }
    }
}
