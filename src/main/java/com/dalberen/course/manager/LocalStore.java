/*
 * Persists named text blobs as files in a local_data folder under the app's private files
 * directory, reached through the shared INSTANCE. Every public method resolves that folder through
 * dir, which creates it on demand. I/O failures become quiet results: false from save, null from
 * load, an empty list from list and nothing from delete. save and load both use UTF-8, so text
 * written by one reads back unchanged through the other.
 */
package com.dalberen.course.manager;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.Result.Failure;
import kotlin.collections.EmptyList;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.io.TextStreamsKt;
import kotlin.text.Charsets;

public final class LocalStore {
    public static final int $stable = 0;

    private static final String DIR_NAME = "local_data";

    public static final LocalStore INSTANCE = new LocalStore();

    private LocalStore() {
    }

    private final File dir(Context context) {
        File file;
        file = new File(context.getFilesDir(), DIR_NAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    public final void delete(Context context, String name) {
        // Throws NullPointerException for a null name before any file access; only the delete
        // itself is guarded.
        name.getClass();
        try {
            new File(dir(context), name).delete();
        } catch (Throwable e) {
            // Deletion is best effort; failures are ignored.
        }
    }

    public final List<String> list(Context context) {
        Object result;
        try {
            // listFiles returns null when the path is not a readable directory, and that case
            // falls through to the empty list.
            File[] listFiles = dir(context).listFiles();
            if (listFiles != null) {
                ArrayList arrayList = new ArrayList(listFiles.length);
                for (File file : listFiles) {
                    arrayList.add(file.getName());
                }
                result = arrayList;
            } else {
                result = EmptyList.INSTANCE;
            }
        } catch (Throwable e) {
            result = new Failure(e);
        }
        // A failure while listing also collapses to the empty list, so callers cannot tell an
        // error from an empty folder.
        if (result instanceof Failure) {
            result = EmptyList.INSTANCE;
        }
        return (List) result;
    }

    public final String load(Context context, String name) {
        String text;
        name.getClass();
        try {
            File file = new File(dir(context), name);
            // A missing or zero-length file yields null, the same as a read error, so an empty
            // saved string reads back as null.
            if (file.exists() && file.length() > 0) {
                InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(file), Charsets.UTF_8);
                try {
                    text = TextStreamsKt.readText(inputStreamReader);
                    inputStreamReader.close();
                    return text;
                } catch (Throwable error) {
                    // Closes the reader with the original error attached as suppressed, then
                    // rethrows; the outer catch turns any Exception into null.
                    try {
                        throw error;
                    } catch (Throwable rethrown) {
                        CloseableKt.closeFinally(inputStreamReader, error);
                        throw rethrown;
                    }
                }
            }
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    public final boolean save(Context context, String name, String content) {
        name.getClass();
        content.getClass();
        try {
            // Write to a temporary file first, then move it over the target.
            File dir = dir(context);
            // The temporary name is the target plus ".tmp", e.g. "notes" is written as "notes.tmp"
            // and then renamed to "notes".
            File file = new File(dir, name.concat(".tmp"));
            File file2 = new File(dir, name);
            FilesKt.writeText(file, content, Charsets.UTF_8);
            if (file2.exists()) {
                file2.delete();
            }
            file.renameTo(file2);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
