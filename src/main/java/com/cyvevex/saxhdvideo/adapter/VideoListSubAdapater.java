/*
 * Shows the videos of one list with thumbnails and lets the user play, share, inspect or delete
 * them, one at a time or by multi-select. The constructor makes videoItemList and
 * videoItemFilterList point at the same list, so a removal through either field changes what
 * getItemCount reports. setContext must be called before any click, because the play, menu and
 * delete paths all use ctx, and the long press casts it to AppCompatActivity to start the
 * selection mode. A tap opens VideoPlayerActivity with the whole list and the bound position. The
 * dot menu offers delete, share and properties. The selection mode collects positions in
 * mSparseBoolMultiSelect, and deleteall removes those entries from MediaStore and from the list.
 */
package com.cyvevex.saxhdvideo.adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.cyvevex.saxhdvideo.Activity.VideoPlayerActivity;
import com.cyvevex.saxhdvideo.R;
import com.cyvevex.saxhdvideo.model.VideoItem;
import com.cyvevex.saxhdvideo.sdkad.AllAdCommonClass;
import com.cyvevex.saxhdvideo.sdkad.Common;
import com.cyvevex.saxhdvideo.utils.BindUtils;
import com.cyvevex.saxhdvideo.utils.PreferenceUtil;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoListSubAdapater extends RecyclerView.Adapter<VideoListSubAdapater.ViewHolder> {
    /**
     * Null until setContext is called; it must be an AppCompatActivity for the long press to start
     * the selection mode.
     */
    public Context ctx;
    /**
     * Non-null only while the selection mode is showing; onBindViewHolder uses it to show or hide
     * the check boxes.
     */
    public ActionMode mActionMode;

    /**
     * Keys are adapter positions captured at bind time and present only while checked. Unchecking
     * deletes the key rather than storing false, so size() equals the number of selected rows.
     */
    public SparseBooleanArray mSparseBoolMultiSelect = new SparseBooleanArray();
    private List<VideoItem> videoItemFilterList = new ArrayList<>();
    public List<VideoItem> videoItemList = new ArrayList<>();

    public VideoListSubAdapater(List<VideoItem> videoItemList) {
        this.videoItemList = videoItemList;
        // The same reference as videoItemList, not a copy.
        videoItemFilterList = videoItemList;
    }

    @NonNull
    @Override
    public VideoListSubAdapater.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.video_list_item2, parent, false);
        return new VideoListSubAdapater.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final VideoListSubAdapater.ViewHolder holder, final int position) {
        holder.name.setText(videoItemList.get(position).getDISPLAY_NAME());
        holder.duration.setText(videoItemList.get(position).getDURATION());

        // The thumbnail is loaded from the file path returned by getDATA.
        BindUtils.loadImageRadius(holder.thumbOfImage, videoItemList.get(position).getDATA());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the index at bind time; it goes out as the "position" extra next to
                // the whole list as "list". After the activity starts, PreferenceUtil.arrayList is
                // set to the same list.
                if (Common.isNetworkConnected(ctx)) {
                    AllAdCommonClass.AdShowActivityQue(ctx, new AllAdCommonClass.MyListener() {
                        @Override
                        public void callback() {
                            Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                            // The list given to the constructor must be Serializable at runtime
                            // for this cast to succeed.
                            intent.putExtra("list", (Serializable) videoItemList);
                            intent.putExtra("position", position);
                            ctx.startActivity(intent);
                            PreferenceUtil.arrayList = videoItemList;
                        }
                    });
                } else {
                    Intent intent = new Intent(ctx, VideoPlayerActivity.class);
                    intent.putExtra("list", (Serializable) videoItemList);
                    intent.putExtra("position", position);
                    ctx.startActivity(intent);
                    PreferenceUtil.arrayList = videoItemList;
                }

            }

        });


        holder.extravideolist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot menu also uses the bind-time position to pick its VideoItem.
                onExtraDotClick(holder.extravideolist, position);
            }
        });

        // A long press starts the selection mode; while it is on, each row's box puts its position
        // in mSparseBoolMultiSelect or takes it out.
        holder.itemView.setOnLongClickListener(v -> {
            // Only the first long press starts the mode; notifyDataSetChanged then rebinds every
            // row so the check boxes become visible. While the mode is on, later long presses just
            // consume the event.
            if (mActionMode == null) {
                mActionMode = ((AppCompatActivity) ctx).startSupportActionMode(multiSelectCallback);
                notifyDataSetChanged();
            }
            return true;
        });
        // The old listener is removed before setChecked. Otherwise a recycled holder's listener,
        // bound to another position, would fire and add or delete the wrong key.
        holder.deleteCheck.setOnCheckedChangeListener(null);
        // SparseBooleanArray.get returns false for absent keys, so unselected rows show unchecked.
        holder.deleteCheck.setChecked(mSparseBoolMultiSelect.get(position));
        holder.deleteCheck.setVisibility(mActionMode == null ? View.GONE : View.VISIBLE);
        holder.deleteCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                mSparseBoolMultiSelect.put(position, true);
            } else {
                mSparseBoolMultiSelect.delete(position);
            }
        });

    }

    /**
     * The selection mode: its one item, Delete, deletes the selected videos; ending it clears the
     * mode and the selection.
     */
    private final ActionMode.Callback multiSelectCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            // A title-only item with no id; onActionItemClicked does not check which item was hit,
            // so any item click deletes the selection.
            menu.add("Delete").setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false reports that the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
            // deleteall finishes the mode at its end, which leads into onDestroyActionMode.
            deleteall();
            return true;
        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            // Resetting the state and rebinding hides every check box and drops the selection,
            // whether the mode ended through Delete or was closed by the user.
            mActionMode = null;
            mSparseBoolMultiSelect.clear();
            notifyDataSetChanged();
        }
    };

    public void onExtraDotClick(ImageView ivMenu, final int position) {
        // The popup is inflated from detailvideopopup, anchored at the row's dot icon, and forced
        // to show item icons.
        MenuBuilder builder = new MenuBuilder(ctx);
        MenuInflater inflater = new MenuInflater(ctx);
        inflater.inflate(R.menu.detailvideopopup, builder);
        MenuPopupHelper helper = new MenuPopupHelper(ctx, builder, ivMenu);
        helper.setForceShowIcon(true);
        builder.setCallback(new MenuBuilder.Callback() {
            @Override
            public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.delete:
                        // Delete asks first in a custom dialog; only its delete button removes the
                        // video and shows the toast.
                        final Dialog dialog = new Dialog(ctx);
                        dialog.setContentView(R.layout.delete_dailog);
                        dialog.getWindow().setLayout(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                        );
                        dialog.getWindow()
                                .setGravity(Gravity.CENTER);
                        dialog.getWindow()
                                .setBackgroundDrawable(
                                        new ColorDrawable(
                                                Color.TRANSPARENT));

                        Button cancelButton = dialog.findViewById(R.id.cancle);
                        Button deleteButton = dialog.findViewById(R.id.delete);

                        deleteButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // deleteVideo removes the MediaStore row and then calls
                                // remove(position), which drops the item from the shared list and
                                // animates the row out.
                                deleteVideo(videoItemList.get(position), position);
                                dialog.dismiss();
                                Toast.makeText(ctx, "Successfully Deleted", Toast.LENGTH_SHORT).show();
                            }


                        });
                        cancelButton.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                dialog.dismiss();
                            }

                        });
                        dialog.show();


                        return true;
                    case R.id.share:
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("video/*");
                        // The file is sent as a content Uri of the app's FileProvider, and the display name is reused
                        // for both text and subject.
                        intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ctx, "com.cyvevex.saxhdvideo.files", new File(videoItemList.get(position).getDATA())));
                        intent.putExtra(Intent.EXTRA_TEXT, videoItemList.get(position).getDISPLAY_NAME());
                        intent.putExtra(Intent.EXTRA_SUBJECT, videoItemList.get(position).getDISPLAY_NAME());
                        ctx.startActivity(Intent.createChooser(intent, "Share Video"));
                        return true;
                    case R.id.properties:
                        // Builds a read-only dialog from properties_dialog, filling in the name,
                        // duration, size, path and date of the VideoItem; OK only cancels it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                        LayoutInflater inflter = LayoutInflater.from(ctx);
                        builder.setTitle("Properties");
                        View dialogViews = inflter.inflate(R.layout.properties_dialog, null);

                        TextView textName = dialogViews.findViewById(R.id.filename);
                        textName.setText(videoItemList.get(position).getDISPLAY_NAME());
                        TextView textDuration = dialogViews.findViewById(R.id.videoDuration);
                        textDuration.setText(videoItemList.get(position).getDURATION());
                        TextView textSize = dialogViews.findViewById(R.id.fileSize);
                        textSize.setText(videoItemList.get(position).getSIZE());
                        TextView textLocation = dialogViews.findViewById(R.id.fileLocation);
                        textLocation.setText(videoItemList.get(position).getDATA());
                        TextView textDate = dialogViews.findViewById(R.id.createdDate);
                        textDate.setText(videoItemList.get(position).getDATE());

                        builder.setView(dialogViews).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                            }
                        });

                        builder.show();

                        return true;
                }
                // Returns false for ids this menu does not handle.
                return false;
            }

            @Override
            public void onMenuModeChange(MenuBuilder menu) {
            }

            public void deleteVideo(VideoItem data, final int videoPosition) {

                // The MediaStore entry is matched where its DATA column equals the file's absolute
                // path, in the "external" files collection; no File.delete call is made here.
                File file = new File(data.getDATA());
                String[] deleteCmd = {file.getAbsolutePath()};
                ContentResolver contentResolver = ctx.getContentResolver();
                Uri uri = MediaStore.Files.getContentUri("external");
                contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", deleteCmd);
                // If the file still exists after the first delete, the same delete is issued a
                // second time.
                if (file.exists()) {
                    contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", deleteCmd);
                }

                remove(videoPosition);

            }

        });
        helper.show();
    }


    public void deleteall() {

        // Each selected key indexes videoItemFilterList, which is the same list as videoItemList,
        // so key k names the item at position k before any removal.
        for (int i = 0; i < (mSparseBoolMultiSelect.size()); i++)

        {

            File file = new File(videoItemFilterList.get(mSparseBoolMultiSelect.keyAt(i)).getDATA());
            String[] deleteCmd = {file.getAbsolutePath()};
            ContentResolver contentResolver = ctx.getContentResolver();
            Uri uri = MediaStore.Files.getContentUri("external");
            contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", deleteCmd);
            if (file.exists()) {
                contentResolver.delete(uri, MediaStore.MediaColumns.DATA + "=?", deleteCmd);

            }

        }

        // Removal runs from the last index down, so removing one index never shifts the indices
        // still to be checked. For example, with keys 1 and 3 in a list of 5, index 3 goes first
        // and then index 1, leaving the old items 0, 2 and 4.
        for (int i = videoItemList.size() - 1; i > -1; i--) {

            if (mSparseBoolMultiSelect.get(i))

                videoItemList.remove(i);

        }

        notifyDataSetChanged();
        // mActionMode must be non-null here, so deleteall expects the selection mode to be active.
        // Finishing the mode runs onDestroyActionMode, which clears mSparseBoolMultiSelect, so the
        // selection is fully read before this call.
        mActionMode.finish();


    }

    @Override
    public int getItemCount() {
        // Counts videoItemFilterList, which follows videoItemList because both fields hold one
        // list.
        if (videoItemFilterList != null) {
            return videoItemFilterList.size();
        }
        return 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        CheckBox deleteCheck;
        TextView duration;
        ImageView extravideolist, thumbOfImage;


        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.nameOfVideo);
            duration = itemView.findViewById(R.id.durationOfVideo);
            extravideolist = itemView.findViewById(R.id.extraVideoList);
            thumbOfImage = itemView.findViewById(R.id.thumbOfImage);
            deleteCheck = itemView.findViewById(R.id.deleteCheck);

        }


    }

    public void remove(int index) {
        // notifyItemRemoved animates the row out, and notifyItemRangeChanged rebinds the rows from
        // index on so their listeners capture the new positions. For example, removing index 2
        // from 6 items rebinds from 2 with a count of 5.
        videoItemFilterList.remove(index);
        notifyItemRemoved(index);
        notifyItemRangeChanged(index, videoItemFilterList.size());
    }

    public void setContext(Context context) {
        // The constructor does not set ctx, so this must run before any row is clicked.
        ctx = context;
    }



}
