/*
 * Lists video folders in a RecyclerView and opens VideoListActivity for the tapped folder.
 * updateEmployeeListItems diffs the current folderList against a new list with
 * EmployeeDiffCallback, copies the new items in and dispatches the row changes. On every bind,
 * onBindViewHolder also builds a MediaQuery and assigns its getfolderList result to folderList, so
 * each row shows that result's entry at the bound position. The row click reads folderList again
 * at tap time, and shows an ad first when the network is connected.
 */
package com.cyvevex.saxhdvideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevex.saxhdvideo.Activity.VideoListActivity;
import com.cyvevex.saxhdvideo.R;
import com.cyvevex.saxhdvideo.model.Folder;
import com.cyvevex.saxhdvideo.sdkad.AllAdCommonClass;
import com.cyvevex.saxhdvideo.sdkad.Common;
import com.cyvevex.saxhdvideo.utils.EmployeeDiffCallback;
import com.cyvevex.saxhdvideo.utils.MediaQuery;

import java.util.ArrayList;
import java.util.List;

public class VideoListAdapter extends RecyclerView.Adapter<VideoListAdapter.ViewHolder> {
    /**
     * Starts empty, so getItemCount is 0 until updateEmployeeListItems or a bind fills it; it is
     * also replaced by a new list on every bind.
     */
    public List<Folder> folderList = new ArrayList<>();
    Context context;
    public VideoListAdapter(Context context) {
        this.context=context;
    }

    public void updateEmployeeListItems(final List<Folder> folders) {
        // The callback holds folderList itself, so the diff must be calculated before clear() and
        // addAll() change that list. Dispatching afterwards reports inserts, removals and moves
        // against the new contents.
        final EmployeeDiffCallback diffCallback = new EmployeeDiffCallback(folderList, folders);
        final DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback);
        // The list is edited in place; if folders is the same object as folderList, clear()
        // empties both and nothing is added back.
        folderList.clear();
        folderList.addAll(folders);
        diffResult.dispatchUpdatesTo(this);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Each bind builds a new MediaQuery and replaces folderList with its getfolderList result,
        // so the name and size come from that fresh list at this position.
        MediaQuery mediaQuery = new MediaQuery(context);
        folderList = mediaQuery.getfolderList();
        holder.name.setText(folderList.get(position).getBucket());
        holder.size.setText(folderList.get(position).getSize());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The click handler reads folderList at tap time, at the row's current
                        // position. The "id" and "name" extras carry that folder's bucket
                        // id and bucket name.
                        final int position = holder.getAdapterPosition();
                        // Online, VideoListActivity opens from the ad helper's callback; offline,
                        // the same intent starts immediately.
                        if (Common.isNetworkConnected(context)) {
                            AllAdCommonClass.AdShowActivityQue(context, new AllAdCommonClass.MyListener() {
                                @Override
                                public void callback() {
                                    Intent intent = new Intent(context, VideoListActivity.class);
                                    intent.putExtra("id", folderList.get(position).getBid());
                                    intent.putExtra("name", folderList.get(position).getBucket());
                                    context.startActivity(intent);

                                }
                            });
                        } else {
                            Intent intent = new Intent(context, VideoListActivity.class);
                            intent.putExtra("id", folderList.get(position).getBid());
                            intent.putExtra("name", folderList.get(position).getBucket());
                            context.startActivity(intent);
                        }

                }
            });


    }

    @Override
    public int getItemCount() {
        // Guards against a null list, since folderList is public and replaced on each bind.
        if (folderList != null) {
            return folderList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView size;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            // The size text goes into the view with id duration.
            size = itemView.findViewById(R.id.duration);

        }
    }





}
