/*
 * DiffUtil callback that matches folders by bucket id. A matched folder counts as changed when its
 * display name or its video count string differs. DiffUtil calls the size methods, then both
 * comparisons with positions into the old and new lists held here.
 */
package com.cyvevex.saxhdvideo.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.cyvevex.saxhdvideo.model.Folder;

import java.util.List;

/**
 * Compares two folder lists: the same folder has the same bucket id, and its row is unchanged while
 * its name and size are.
 */
public class EmployeeDiffCallback extends DiffUtil.Callback {
    private final List<Folder> mOldFolderList;
    private final List<Folder> mNewFolderList;

    public EmployeeDiffCallback(List<Folder> oldFolderList, List<Folder> newFolderList) {
        this.mOldFolderList = oldFolderList;
        this.mNewFolderList = newFolderList;
    }

    @Override
    public int getOldListSize() {
        return mOldFolderList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewFolderList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // The old folder's bucket id must be non-null, because equals is called on it.
        return mOldFolderList.get(oldItemPosition).getBid().equals(mNewFolderList.get(newItemPosition).getBid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Folder oldFolder = mOldFolderList.get(oldItemPosition);
        Folder newFolder = mNewFolderList.get(newItemPosition);
        // Counts are compared as strings, so "3" against "2" after a deletion marks the row
        // changed.
        return oldFolder.getBucket().equals(newFolder.getBucket()) && oldFolder.getSize().equals(newFolder.getSize());
    }
}
