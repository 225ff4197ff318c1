/*
 * Holds a mutable list of File objects and empties it when clearCache is called through the
 * CacheClearable interface.
 */
package com.alsavio.tgoal.cache;

import com.alsavio.tgoal.PhoApplication;
import com.seldetro.cache.CacheClearable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PhotoCache implements CacheClearable {
    private List<File> photoCache = new ArrayList<File>();
    private PhoApplication application;

    public PhotoCache(PhoApplication application) {
        this.application = application;
    }

    public List<File> getPhotoCache() {
        return photoCache;
    }

    public void setPhotoCache(List<File> photoCache) {
        this.photoCache = photoCache;
    }

    /**
     * Clears whichever list is held now, so after setPhotoCache the caller's own list is emptied;
     * only references are dropped and no file is deleted.
     */
    @Override
    public void clearCache() throws Exception {
        photoCache.clear();
    }
}
