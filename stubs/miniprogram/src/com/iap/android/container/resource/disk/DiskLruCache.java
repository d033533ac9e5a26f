// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.android.container.resource.disk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A small disk cache: each entry is valueCount files "key.i" in the directory; least recently used
 * entries are dropped while the total size exceeds maxSize.
 */
public final class DiskLruCache {
    public final File directory;
    private final int valueCount;
    private long maxSize;
    private long size;
    private final LinkedHashMap<String, Entry> entries = new LinkedHashMap<>(0, 0.75f, true);

    public final class Entry {
        public final String key;
        final long[] lengths = new long[valueCount];
        Entry(String key) { this.key = key; }
        File file(int i) { return new File(directory, key + "." + i); }
    }

    public final class Editor {
        public final Entry entry;
        /** True once the edit has ended; a fresh editor is not committed. */
        public boolean committed;
        Editor(Entry entry) { this.entry = entry; }

        public OutputStream newOutputStream(int index) throws IOException {
            return new FileOutputStream(new File(directory, entry.key + "." + index + ".tmp"));
        }
    }

    public final class Snapshot {
        public final InputStream[] inputStreams;
        Snapshot(InputStream[] in) { inputStreams = in; }
    }

    private DiskLruCache(File directory, int valueCount, long maxSize) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
    }

    /**
     * appVersion is ignored and no journal is read or written, so entries are rebuilt from file
     * names alone; nonpositive maxSize or valueCount are not rejected, although DiskLruCache
     * throws IllegalArgumentException for them.
     */
    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) throw new IOException("cannot create " + directory);
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize);
        File[] files = directory.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                int dot = name.lastIndexOf('.');
                if (dot <= 0 || name.endsWith(".tmp")) { f.delete(); continue; }
                String key = name.substring(0, dot);
                int index;
                try { index = Integer.parseInt(name.substring(dot + 1)); } catch (NumberFormatException e) { continue; }
                if (index >= valueCount) continue;
                Entry e = cache.entries.get(key);
                if (e == null) { e = cache.new Entry(key); cache.entries.put(key, e); }
                e.lengths[index] = f.length();
                cache.size += f.length();
            }
        }
        return cache;
    }

    public synchronized long maxSize() { return maxSize; }

    public synchronized long size() { return size; }

    public synchronized void setMaxSize(long maxSize) {
        this.maxSize = maxSize;
        trimToSize();
    }

    public synchronized Snapshot get(String key) throws IOException {
        Entry e = entries.get(key);
        if (e == null) return null;
        InputStream[] in = new InputStream[valueCount];
        for (int i = 0; i < valueCount; i++) {
            if (!e.file(i).exists()) return null;
            in[i] = new FileInputStream(e.file(i));
        }
        return new Snapshot(in);
    }

    /** sequenceNumber -1 means any version. */
    public synchronized Editor edit(String key, long sequenceNumber) {
        Entry e = entries.get(key);
        return new Editor(e != null ? e : new Entry(key));
    }

    public synchronized void completeEdit(Editor editor, boolean success) {
        Entry e = editor.entry;
        editor.committed = true;
        for (int i = 0; i < valueCount; i++) {
            File tmp = new File(directory, e.key + "." + i + ".tmp");
            if (!success || !tmp.exists()) { tmp.delete(); continue; }
            File f = e.file(i);
            size -= e.lengths[i];
            f.delete();
            tmp.renameTo(f);
            e.lengths[i] = f.length();
            size += e.lengths[i];
        }
        if (success) entries.put(e.key, e);
        trimToSize();
    }

    public synchronized boolean remove(String key) {
        Entry e = entries.remove(key);
        if (e == null) return false;
        for (int i = 0; i < valueCount; i++) {
            e.file(i).delete();
            size -= e.lengths[i];
        }
        return true;
    }

    private void trimToSize() {
        while (size > maxSize && !entries.isEmpty()) {
            Map.Entry<String, Entry> eldest = entries.entrySet().iterator().next();
            remove(eldest.getKey());
        }
    }
}
