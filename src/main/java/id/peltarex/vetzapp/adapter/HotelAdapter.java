/*
 * Lists pet hotels by reusing the cell_grooming layout and its binding, so a hotel row has the
 * same image, name, address and phone views as a grooming row. Each bind sets the pet-hotel icon
 * and fills name, location and phone. The adapter keeps the ArrayList it was given: addAll appends
 * to it and clear empties it, without notifying the RecyclerView.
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
import id.peltarex.vetzapp.databinding.CellGroomingBinding;
import id.peltarex.vetzapp.model.Hotel;

import java.util.ArrayList;
import java.util.List;

public class HotelAdapter extends RecyclerView.Adapter<HotelAdapter.HotelViewHolder>{
    private ArrayList<Hotel>          hotels;
    private AdapterView.OnItemClickListener listener;
    public HotelAdapter(ArrayList<Hotel> hotels, AdapterView.OnItemClickListener listener){
        this.hotels = hotels;
        this.listener = listener;
    }
    @NonNull
    @Override
    public HotelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The grooming cell layout serves here too, so any change to cell_grooming changes both
        // the hotel and the grooming lists.
        CellGroomingBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(
                                parent.getContext()),
                                R.layout.cell_grooming,
                        parent,
                                false);
        return new HotelViewHolder(binding);
    }
    @Override
    public void onBindViewHolder(@NonNull HotelViewHolder holder, int position) {
        holder.binding(
                hotels.get(position),
                position);
    }
    @Override
    public int getItemCount() {
        return hotels.size();
    }
    /**
     * Appends in place to the list passed to the constructor.
     */
    public void addAll(List<Hotel> hotels) {
        this.hotels.addAll(hotels);
    }
    public void clear() {
        this.hotels.clear();
    }
    public class HotelViewHolder extends RecyclerView.ViewHolder {
        private CellGroomingBinding binding;
        private View itemView;
        public HotelViewHolder(@NonNull CellGroomingBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView = binding.getRoot();
        }
        public void binding(Hotel hotel, int position) {
            // The background is the pet-hotel icon for every row, which sets these rows apart from
            // grooming rows on the shared layout.
            binding.image.setBackgroundResource(R.drawable.ic_pethotel);
            binding.name.setText(hotel.hotel_name);
            binding.address.setText(hotel.location);
            // Unlike grooming rows, the phone is shown as given, with no label.
            binding.telp.setText(hotel.tlp);
        }
    }
}
