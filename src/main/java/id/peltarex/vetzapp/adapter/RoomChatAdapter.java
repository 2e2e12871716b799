/*
 * Shows chat rooms as cells with the room key in upper case, the doctor's username, the pet name,
 * and an active or closed state. In an active room the unread mark shows only when the doctor's
 * unread count is above zero, and a closed room always hides it. Tapping a cell reports its
 * adapter position to the listener with id 0, so the receiver finds the room by position. clear
 * and addAll edit the passed-in list in place without notifying the view.
 */
package id.peltarex.vetzapp.adapter;

import android.annotation.SuppressLint;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.google.gson.Gson;

import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.databinding.CellMessageRoomListBinding;
import id.peltarex.vetzapp.model.chat.Room;

import java.util.List;

public class RoomChatAdapter extends RecyclerView.Adapter<RoomChatAdapter.RoomChatViewHolder> {
    private List<Room> listRoom;
    private int lastPosition = -1;
    private AdapterView.OnItemClickListener listener;

    public RoomChatAdapter(List<Room> listRoom, AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        this.listRoom = listRoom;
    }

    public class RoomChatViewHolder extends RecyclerView.ViewHolder {
        CellMessageRoomListBinding binding;
        View itemView;

        public RoomChatViewHolder(@NonNull CellMessageRoomListBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            this.itemView = binding.getRoot();
        }

        @SuppressLint("SetTextI18n")
        public void binding(Room room) {
            // Logs every bound room as JSON at error level, once per bind.
            Log.e(getClass().getSimpleName(), new Gson().toJson(room));

            // keyId must be non-null, because toUpperCase is called on it directly.
            this.binding.room.setText(room.keyId.toUpperCase());
            this.binding.dokter.setText("Dokter : " + room.dokterUsername);
            this.binding.pet.setText("Nama Hewan : " + room.petName);

            if (room.isActive) {
                this.binding.active.setVisibility(View.VISIBLE);
                this.binding.closed.setVisibility(View.GONE);

                // Example: an active room with dokterUnreadCount 3 shows the mark, while a count
                // of 0 or below hides it.
                if (room.dokterUnreadCount > 0)
                    this.binding.mark.setVisibility(View.VISIBLE);
                else
                    this.binding.mark.setVisibility(View.GONE);

            } else {
                // Both branches set all three views because holders are recycled and would
                // otherwise keep the previous room's visibility.
                this.binding.active.setVisibility(View.GONE);
                this.binding.closed.setVisibility(View.VISIBLE);
                this.binding.mark.setVisibility(View.GONE);
            }

            if (listener != null)
                itemView.setOnClickListener(view -> {
                    listener.onItemClick(null, view, getAdapterPosition(), 0);
                });
        }

    }

    @NonNull
    @Override
    public RoomChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellMessageRoomListBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.cell_message_room_list, parent, false);
        return new RoomChatViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull RoomChatViewHolder holder, int position) {
        holder.binding(listRoom.get(position));
    }

    @Override
    public int getItemCount() {
        return listRoom.size();
    }

    public void clear() {
        this.listRoom.clear();
    }

    public void addAll(List<Room> rooms) {
        this.listRoom.addAll(rooms);
    }
}
