/*
 * Lists chat history entries in cell_history_chat rows, showing the room id, the doctor's username
 * and the pet's name, each upper-cased. Clicks reach the optional listener with only the row
 * position as useful data, since the id argument is fixed at 0. The list is held by reference, and
 * clear and addAll change it without notifying the RecyclerView.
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

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellHistoryChatBinding;
import id.peltarex.vetzapp.model.ListChat;

import java.util.List;

public class PetHistoryAdapter extends RecyclerView.Adapter<PetHistoryAdapter.PetHistoryViewHolder>{
    private AdapterView.OnItemClickListener listener;
    private List<ListChat> listChats;
    private int lastPosition = -1;

    public PetHistoryAdapter(List<ListChat> listChats, AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        this.listChats = listChats;
    }

    @NonNull
    @Override
    public PetHistoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellHistoryChatBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_history_chat, parent,false);
        return new PetHistoryViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull PetHistoryViewHolder holder, int position) {
        holder.binding(listChats.get(position));
    }

    @Override
    public int getItemCount() {
        return listChats.size();
    }

    public void clear(){
        listChats.clear();
    }

    public void addAll(List<ListChat> listChat){
        listChats.addAll(listChat);
    }

    public class PetHistoryViewHolder extends RecyclerView.ViewHolder{
        CellHistoryChatBinding binding;
        View itemView;

        public PetHistoryViewHolder(@NonNull CellHistoryChatBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            itemView = binding.getRoot();
        }

        @SuppressLint({"SetTextI18n", "NewApi"})
        public void binding(ListChat listChat){
            // toUpperCase uses the device's default locale; getRoom_id, getDokter_username and
            // getPet_name must each return non-null, since each is dereferenced here.
            binding.room.setText(listChat.getRoom_id().toUpperCase());
            binding.dokter.setText("Dokter : " + listChat.getDokter_username().toUpperCase());
            binding.pet.setText("Nama Hewan : " + listChat.getPet_name().toUpperCase());
            if (listener != null){
                // The id passed is always 0, so a listener has to find the entry by position: for
                // position 2 it would use the third element of the list.
                itemView.setOnClickListener(v -> listener.onItemClick(null, v, getAdapterPosition(), 0));
            }
        }
    }
}
