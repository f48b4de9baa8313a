/*
 * Shows a playlist of videos with thumbnail, name and duration, and moves the shared ExoPlayer to
 * the tapped entry. Each holder remembers the position it was last bound to. Its click listener,
 * set once in the holder's constructor, seeks the player to that index at 0 ms.
 */
package com.cyvevex.saxhdvideo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevex.saxhdvideo.R;
import com.cyvevex.saxhdvideo.model.VideoItem;
import com.bumptech.glide.Glide;
import com.google.android.exoplayer2.SimpleExoPlayer;

import java.util.List;

public class playlist_adapter extends RecyclerView.Adapter<playlist_adapter.holder>{
    private final Context ctx;
    private final List<VideoItem> list;
    public final SimpleExoPlayer player;

    public playlist_adapter(Context context,List<VideoItem> list, SimpleExoPlayer player){
        ctx=context;
        this.list=list;
        this.player=player;
    }
    @NonNull
    @Override
    public holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new holder(LayoutInflater.from(ctx).inflate(R.layout.playlist_card,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull holder holder, int position) {
        // Stored on the holder because the click listener is created once per holder and must read
        // the latest bound position.
        holder.position=position;
        // Glide loads the thumbnail from the file path returned by getDATA.
        Glide.with(ctx).load(list.get(position).getDATA()).into(holder.imageView);
        holder.name.setText(list.get(position).getDISPLAY_NAME());
        holder.duration.setText(list.get(position).getDURATION());

    }

    @Override
    public int getItemCount() {
        return  list.size();
    }
    class holder extends RecyclerView.ViewHolder{
        final ImageView imageView;
        final TextView name,duration;
        int position;
        holder(View view){
            super(view);
            imageView=view.findViewById(R.id.thumb);
            name=view.findViewById(R.id.name);
            duration=view.findViewById(R.id.duration);
            // seekTo(position, 0) treats position as the player's window index, so this list must
            // be in the same order as the player's playlist.
            view.setOnClickListener(v -> player.seekTo(position,0));
        }
    }
}
