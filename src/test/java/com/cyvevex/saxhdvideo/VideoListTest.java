/*
 * Robolectric tests over a temporary Movies folder of three 2048-byte files and a Camera folder of
 * one. The files are indexed through MediaStoreStandIn as the "media" provider, and read access is
 * granted. The tests then drive FolderListActivity, VideoListActivity, AllVideoListActivity and
 * VideoPlayerActivity. Helpers idle the main looper before reading RecyclerView rows, open a row's
 * popup menu and count store rows, so the assertions cover the screen, the media store and the
 * disk together.
 */
package com.cyvevex.saxhdvideo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvevex.saxhdvideo.Activity.*;
import com.cyvevex.saxhdvideo.adapter.VideoListSubAdapater;
import com.cyvevex.saxhdvideo.device.MediaStoreStandIn;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The folder, video list and player screens over the media-store stand-in, which indexes
 * Movies (a, b, c) and Camera (clip).
 */
@RunWith(RobolectricTestRunner.class)
public class VideoListTest {
    @Rule
    public TemporaryFolder disk = new TemporaryFolder();
    private final Application app = RuntimeEnvironment.getApplication();
    private File movies;

    @Before
    public void indexVideos() throws Exception {
        movies = disk.newFolder("Movies");
        disk.newFolder("Camera");
        for (String name : new String[]{"Movies/a.mp4", "Movies/b.mp4", "Movies/c.mp4", "Camera/clip.mp4"}) {
            Files.write(new File(disk.getRoot(), name).toPath(), new byte[2048]);
        }
        // Only a.mp4 gets a duration, 65000 ms, which shows as 01:05; the other files read as
        // 00:00.
        ShadowMediaMetadataRetriever.addMetadata(movies + "/a.mp4", MediaMetadataRetriever.METADATA_KEY_DURATION, "65000");
        // Indexing the temporary root fills the store that MediaQuery reads.
        Robolectric.setupContentProvider(MediaStoreStandIn.class, "media").index(disk.getRoot());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Idles first so posted adapter updates land; getChildCount covers only laid-out rows, which
     * is enough for these short lists.
     */
    private static List<String> rows(Activity activity, int textId) {
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(text(list.getChildAt(i), textId));
        }
        return rows;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * The row must already be laid out, or findViewHolderForAdapterPosition returns null.
     */
    private static View row(Activity activity, int listId, int position) {
        return ((RecyclerView) activity.findViewById(listId)).findViewHolderForAdapterPosition(position).itemView;
    }

    private VideoListActivity movies() {
        // The "id" extra is the hash code of the lower-cased Movies path, as a string; the list
        // fills only if the store's BUCKET_ID for Movies equals it.
        Intent intent = new Intent().putExtra("id", String.valueOf(movies.getPath().toLowerCase().hashCode())).putExtra("name", "Movies");
        return Robolectric.buildActivity(VideoListActivity.class, intent).setup().get();
    }

    /**
     * Opens the row's popup through its extraVideoList view and clicks the item at that index; the
     * tests use 0 for delete, 1 for share and 2 for properties.
     */
    private void menu(Activity activity, int position, int item) {
        row(activity, R.id.recyclerView, position).findViewById(R.id.extraVideoList).performClick();
        ((ListView) shadowOf(app).getLatestPopupWindow().getContentView()).performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int count() {
        // Counts every video row in the store, without a filter.
        return app.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null, null, null).getCount();
    }

    @Test
    public void folderListShowsEachFolderWithItsCountAndOpensIt() {
        FolderListActivity folders = Robolectric.buildActivity(FolderListActivity.class).setup().get();
        // Folders are sorted by name, and the duration view holds each folder's video count.
        assertEquals(Arrays.asList("Camera", "Movies"), rows(folders, R.id.name));
        assertEquals(Arrays.asList("1", "3"), rows(folders, R.id.duration));
        // Position 1 is Movies.
        row(folders, R.id.recyclerView, 1).performClick();
        Intent open = shadowOf(folders).getNextStartedActivity();
        assertEquals("Movies", open.getStringExtra("name"));
        VideoListActivity folder = Robolectric.buildActivity(VideoListActivity.class, open).setup().get();
        assertEquals("Movies", folder.getTitle());
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4"), rows(folder, R.id.nameOfVideo));
        assertEquals(Arrays.asList("01:05", "00:00", "00:00"), rows(folder, R.id.durationOfVideo));
    }

    @Test
    public void folderListRefreshesWhenTheMediaStoreChanges() {
        ActivityController<FolderListActivity> folders = Robolectric.buildActivity(FolderListActivity.class).setup();
        // Removing clip.mp4 empties Camera, so after a pause and resume only Movies is listed.
        app.getContentResolver().delete(MediaStore.Files.getContentUri("external"), "_display_name=?", new String[]{"clip.mp4"});
        folders.pause().resume();
        assertEquals(Arrays.asList("Movies"), rows(folders.get(), R.id.name));
    }

    @Test
    public void allVideosListsEveryVideoOnceStorageIsGranted() {
        // Starts with read access denied, so onCreate asks for storage and no adapter is set.
        shadowOf(app).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<AllVideoListActivity> all = Robolectric.buildActivity(AllVideoListActivity.class).setup();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(all.get()).getLastRequestedPermission().requestedPermissions[0]);
        assertTrue(rows(all.get(), R.id.nameOfVideo).isEmpty());
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Pausing and resuming replays the return from the permission dialog, which loads the list
        // in onResume.
        all.pause().resume();
        // All four videos, sorted by file name across both folders.
        assertEquals(Arrays.asList("a.mp4", "b.mp4", "c.mp4", "clip.mp4"), rows(all.get(), R.id.nameOfVideo));
    }

    @Test
    public void deleteAsksThenRemovesTheVideoFromListStoreAndDisk() {
        VideoListActivity folder = movies();
        // Position 1 is b.mp4; item 0 opens the delete confirmation.
        menu(folder, 1, 0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.cancle).performClick();
        assertFalse(confirm.isShowing());
        // Cancel leaves all four store rows.
        assertEquals(4, count());

        menu(folder, 1, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals(Arrays.asList("a.mp4", "c.mp4"), rows(folder, R.id.nameOfVideo));
        assertEquals(3, count());
        // The deletion reaches the list, the store's row count and the file on disk.
        assertFalse(new File(movies, "b.mp4").exists());
        assertEquals("Successfully Deleted", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareSendsTheVideoFile() throws Exception {
        VideoListActivity folder = movies();
        menu(folder, 2, 1);
        // The share goes through a chooser, so the share intent is the chooser's EXTRA_INTENT.
        Intent share = shadowOf(folder).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("c.mp4", stream.getLastPathSegment());
        // The stream URI must open the 2048-byte file itself.
        assertEquals(2048, app.getContentResolver().openFileDescriptor(stream, "r").getStatSize());
    }

    @Test
    public void propertiesShowTheVideosDetails() {
        menu(movies(), 0, 2);
        View properties = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("a.mp4", text(properties, R.id.filename));
        assertEquals("01:05", text(properties, R.id.videoDuration));
        // 2048 bytes shows as 2.05 kB, since the formatter divides by 1000 here.
        assertEquals("2.05 kB", text(properties, R.id.fileSize));
        assertEquals(movies + "/a.mp4", text(properties, R.id.fileLocation));
        // The date depends on the locale and the time of indexing, so only its presence is
        // checked.
        assertFalse(text(properties, R.id.createdDate).isEmpty());
    }

    @Test
    public void longPressSelectsSeveralVideosAndDeletesThem() {
        VideoListActivity folder = movies();
        VideoListSubAdapater adapter = (VideoListSubAdapater) ((RecyclerView) folder.findViewById(R.id.recyclerView)).getAdapter();
        // The long press starts selection mode; rows is then called only to idle, so the
        // checkboxes show.
        row(folder, R.id.recyclerView, 0).performLongClick();
        rows(folder, R.id.nameOfVideo);
        // Checks a.mp4 and c.mp4, then runs the action mode's first menu item, which deletes both.
        row(folder, R.id.recyclerView, 0).findViewById(R.id.deleteCheck).performClick();
        row(folder, R.id.recyclerView, 2).findViewById(R.id.deleteCheck).performClick();
        adapter.mActionMode.getMenu().performIdentifierAction(adapter.mActionMode.getMenu().getItem(0).getItemId(), 0);
        assertEquals(Arrays.asList("b.mp4"), rows(folder, R.id.nameOfVideo));
        assertEquals(2, count());
        assertFalse(new File(movies, "c.mp4").exists());
        // Ending the delete also ends the action mode, and the adapter's field is back to null.
        assertNull(adapter.mActionMode);
    }

    @Test
    public void aTapPlaysTheFolderFromThatVideoAndThePlaylistSeeks() {
        VideoListActivity folder = movies();
        // Tapping b.mp4 starts the player with the folder's list and position 1.
        row(folder, R.id.recyclerView, 1).performClick();
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, shadowOf(folder).getNextStartedActivity()).setup().get();
        Player exo = ((PlayerView) player.findViewById(R.id.player_view)).getPlayer();
        assertEquals(3, exo.getMediaItemCount());
        // Index 1 confirms the position extra reached setMediaItems.
        assertEquals(1, exo.getCurrentMediaItemIndex());
        // Idles so the playlist rows are laid out before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("c.mp4", text(row(player, R.id.playlist, 2), R.id.name));
        row(player, R.id.playlist, 2).performClick();
        // Clicking a playlist row moves the player to that item.
        assertEquals(2, exo.getCurrentMediaItemIndex());
    }
}
