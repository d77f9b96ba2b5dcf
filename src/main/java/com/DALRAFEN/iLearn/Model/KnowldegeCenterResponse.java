/*
 * Carries two separate lists, folders and subfolders, each null until its setter runs. The class
 * does not link any subfolder to a folder, so any pairing is left to callers.
 */
package com.DALRAFEN.iLearn.Model;

import java.util.List;

public class KnowldegeCenterResponse {
    private List<FoldersEntity> folders;
    private List<SubfoldersEntity> subfolders;

    public List<SubfoldersEntity> getSubfolders() {
        return subfolders;
    }

    public void setSubfolders(List<SubfoldersEntity> subfolders) {
        this.subfolders = subfolders;
    }

    public List<FoldersEntity> getFolders() {
        return folders;
    }

    public void setFolders(List<FoldersEntity> folders) {
        this.folders = folders;
    }
}
