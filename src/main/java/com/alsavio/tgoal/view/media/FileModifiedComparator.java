/*
 * Compares any objects whose toString is a file path by those files' modification times.
 */
package com.alsavio.tgoal.view.media;

import java.io.File;
import java.util.Comparator;

// orders file paths by last modification time, newest first
public class FileModifiedComparator<T> implements Comparator<T> {
    @Override
    public int compare(T object1, T object2) {
        String path1 = object1.toString();
        String path2 = object2.toString();
        File file1 = new File(path1);
        File file2 = new File(path2);
        // The arguments are swapped so larger timestamps sort first; a missing file reports 0 and
        // sorts last.
        return Long.compare(file2.lastModified(), file1.lastModified());
    }
}
