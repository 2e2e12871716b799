/*
 * Renders a chat conversation as bubbles on the cell_chat layout. A message goes on the right when
 * its sender matches the logged-in username, ignoring case, and on the left otherwise. Each bubble
 * is either text or an image, chosen by whether imageUrl is empty; images load through Glide and
 * open ImagePreviewActivity when tapped. Right-side messages also show a read-status icon, tinted
 * green once read. The adapter keeps the caller's list: addItem appends and notifies one
 * insertion, while addAllItem and clearItem change the list without notifying. A private AsyncTask
 * can fetch a bitmap from a URL off the main thread and set it on an ImageView.
 */
package id.peltarex.vetzapp.adapter;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import id.peltarex.vetzapp.DateTimeUtil;
import id.peltarex.vetzapp.R;
import id.peltarex.vetzapp.activity.ImagePreviewActivity;
import id.peltarex.vetzapp.databinding.CellChatBinding;
import id.peltarex.vetzapp.model.chat.Chat;
import id.peltarex.vetzapp.util.UserUtil;

import java.io.InputStream;
import java.net.URL;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

    private List<Chat>                  chats;
    private int lastPosition = -1;
    private AdapterView.OnItemClickListener listener;

    public ChatAdapter(List<Chat> chats,
                       AdapterView.OnItemClickListener listener){

        this.chats = chats;
        this.listener =  listener;
    }

    @NonNull
    @Override
    public ChatViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CellChatBinding binding =
                DataBindingUtil.inflate(
                        LayoutInflater.from(
                                parent.getContext()),
                        R.layout.cell_chat,
                        parent,
                        false);

        return new ChatViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChatViewHolder holder, int position) {
        holder.binding(chats.get(position));
    }


    @Override
    public int getItemCount() {
        return chats.size();
    }


    public class ChatViewHolder extends RecyclerView.ViewHolder {

        private CellChatBinding binding;

        private View itemView;

        public ChatViewHolder(CellChatBinding binding) {
            super(binding.getRoot());

            this.binding        = binding;
            this.itemView       = binding.getRoot();
        }


        public void binding(Chat chat) {

            // Every optional view is hidden first, because a recycled holder may still show the
            // other side's bubble or an image from a previous message. Each branch then reveals
            // only the views it uses.
            binding.rightText.setVisibility(View.GONE);
            binding.leftText.setVisibility(View.GONE);
            binding.leftDate.setVisibility(View.GONE);
            binding.rightDate.setVisibility(View.GONE);
            binding.leftImage.setVisibility(View.GONE);
            binding.rightImage.setVisibility(View.GONE);
            binding.statusRight.setVisibility(View.GONE);


            // Messages sent by the current user are shown on the right
            if( (chat.chatFrom).equalsIgnoreCase( UserUtil.getInstance(
                    itemView.getContext()).username()) ) {

                // Reached when chatFrom equals the stored username ignoring case, so "VET01"
                // matches "vet01". chatFrom must not be null, since equalsIgnoreCase is called on
                // it.
                binding.rightDate.setVisibility(View.VISIBLE);

                // An empty or missing imageUrl makes a text message; any other value is an image.
                if(TextUtils.isEmpty(chat.imageUrl)) {
                    binding.rightText.setVisibility(View.VISIBLE);
                    binding.rightText.setText(chat.message);

                } else {
                    Log.e(getClass().getSimpleName(),chat.imageUrl);
                    binding.rightImage.setVisibility(View.VISIBLE);


                    // blankpet shows until the image arrives, and Glide keeps the decoded image in
                    // its disk cache.
                    Glide.with(itemView.getContext()).load(chat.imageUrl)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .apply(RequestOptions.placeholderOf(R.drawable.blankpet))
                            .into(binding.rightImage);

                    // Only image bubbles get a click handler. The full URL reaches the preview
                    // screen under the "imageUrl" extra key.
                    binding.rightImage.setOnClickListener(view -> {

                        Intent i = new Intent(itemView.getContext(), ImagePreviewActivity.class);
                        i.putExtra("imageUrl", chat.imageUrl);

                        itemView.getContext().startActivity(i);
                    });
                }

                // createdAt is turned into a relative time string by DateTimeUtil.getTimeAgo.
                binding.rightDate.setText(DateTimeUtil.getTimeAgo(chat.createdAt));

                // Read messages tint the icon green and unread ones use the border colour. Both
                // branches set a tint, so a recycled icon never keeps the previous message's
                // colour.
                if(chat.isRead)
                    binding.statusRight.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.colorGreen));
                else binding.statusRight.setColorFilter(ContextCompat.getColor(itemView.getContext(), R.color.colorBorder));

                binding.statusRight.setVisibility(View.VISIBLE);

            } else {
                // Incoming messages get no read-status icon; statusRight stays hidden from the
                // reset above.
                binding.leftDate.setVisibility(View.VISIBLE);

                if(TextUtils.isEmpty(chat.imageUrl)) {
                    binding.leftText.setVisibility(View.VISIBLE);
                    binding.leftText.setText(chat.message);

                } else {

                    binding.leftImage.setVisibility(View.VISIBLE);
                    Log.e(getClass().getSimpleName(),chat.imageUrl);

                    Glide.with(itemView.getContext()).load(chat.imageUrl)
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.RESOURCE))
                            .apply(RequestOptions.placeholderOf(R.drawable.blankpet))
                            .into(binding.leftImage);

                    binding.leftImage.setOnClickListener(view -> {
                        Intent i = new Intent(itemView.getContext(), ImagePreviewActivity.class);
                        i.putExtra("imageUrl", chat.imageUrl);

                        itemView.getContext().startActivity(i);
                    });
                }

                binding.leftDate.setText(DateTimeUtil.getTimeAgo(chat.createdAt));
            }
        }

    }

    /**
     * Appends without notifying, so this call alone does not tell the RecyclerView about the new
     * rows.
     */
    public void addAllItem(List<Chat> chats) {
        this.chats.addAll(chats);
    }

    public void clearItem() {
        chats.clear();
    }

    /**
     * Membership goes through List.contains and therefore through Chat.equals.
     */
    public boolean contains(Chat chat) {
        return chats.contains(chat);
    }

    /**
     * Notifies only the new last index. For example, after adding to a list of 4 the new item sits
     * at index 4, and just that row is bound.
     */
    public void addItem(Chat chat) {
        chats.add(chat);
        notifyItemInserted(chats.size()-1);
    }


    /**
     * Downloads on AsyncTask's background thread, and onPostExecute delivers the result to the
     * ImageView on the main thread.
     */
    private class DownloadImageFromInternet extends AsyncTask<String, Void, Bitmap> {
        ImageView imageView;

        public DownloadImageFromInternet(ImageView imageView) {
            this.imageView = imageView;
        }
        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL argument is read; any further arguments are ignored.
            String imageURL = urls[0];
            Bitmap bimage = null;
            // Any failure, from a bad URL to a network or decode error, is logged and leaves
            // bimage null.
            try {
                InputStream in = new URL(imageURL).openStream();
                bimage = BitmapFactory.decodeStream(in);

            } catch (Exception e) {
                Log.e("Error Message", "" + e.getMessage());
                e.printStackTrace();
            }
            return bimage;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            // A null result from a failed download clears the ImageView's image.
            imageView.setImageBitmap(result);
        }
    }
}
