package com.cyvevex.saxhdvideo.utils;

import androidx.recyclerview.widget.DiffUtil;

import com.cyvevex.saxhdvideo.model.Folder;

import java.util.List;

/**
 * Compares two folder lists: the same folder has the same bucket id, and its row is unchanged while
 * its name and size are.
 */
public class EmployeeDiffCallback extends DiffUtil.Callback {
    private final List<Folder> mOldEmployeeList;
    private final List<Folder> mNewEmployeeList;

    public EmployeeDiffCallback(List<Folder> oldEmployeeList, List<Folder> newEmployeeList) {
        this.mOldEmployeeList = oldEmployeeList;
        this.mNewEmployeeList = newEmployeeList;
    }

    @Override
    public int getOldListSize() {
        return mOldEmployeeList.size();
    }

    @Override
    public int getNewListSize() {
        return mNewEmployeeList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return mOldEmployeeList.get(oldItemPosition).getBid().equals(mNewEmployeeList.get(newItemPosition).getBid());
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        Folder oldFolder = mOldEmployeeList.get(oldItemPosition);
        Folder newFolder = mNewEmployeeList.get(newItemPosition);
        return oldFolder.getBucket().equals(newFolder.getBucket()) && oldFolder.getSize().equals(newFolder.getSize());
    }
}
