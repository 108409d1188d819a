/*
 * Builds every answer anew from a sorted walk of the folder's image files, so files added or
 * removed on disk show at the next call. Ids live only in this provider's in-memory map, filled on
 * first sight, unlike Android's provider, which keeps its rows in a database. Queries look only at
 * a trailing numeric id in the uri, so any other uri lists all images.
 */
package host.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for Android's media provider (authority "media") on a host without one, such as
 * Robolectric: it serves the image files below one folder as MediaStore.Images rows. A row's
 * bucket is the file's folder. It answers queries of content://media/external/images/media and
 * of single rows (selection null, "column = ?" or "column like ?"; sort "column [ASC|DESC]"),
 * inserts (relative_path or _data, and _display_name, give the file), openFile and delete.
 */
public class MediaStoreStub extends ContentProvider {
    private static final String[] COLUMNS = {"_id", "_data", "_display_name", "bucket_id", "bucket_display_name",
            "orientation", "date_modified", "mime_type"};
    private static final Pattern SELECTION = Pattern.compile("\\s*(\\w+)\\s*(=|like)\\s*\\?\\s*", Pattern.CASE_INSENSITIVE);
    private static final Pattern SORT = Pattern.compile("\\s*(\\w+)(\\s+(asc|desc))?\\s*", Pattern.CASE_INSENSITIVE);

    private File folder;
    private final Map<String, Long> ids = new HashMap<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    /** The folder whose images this provider serves. */
    public void setFolder(File folder) {
        this.folder = folder;
        folder.mkdirs();
    }

    public File getFolder() {
        return folder;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<Object[]> rows = rows(uri, selection, selectionArgs);
        if (sortOrder != null) {
            Matcher matcher = SORT.matcher(sortOrder);
            // Only one column with an optional ASC or DESC is accepted; anything else throws,
            // while Android takes a full SQL order clause.
            if (!matcher.matches()) {
                throw new IllegalArgumentException("unsupported sort order: " + sortOrder);
            }
            final int column = columnIndex(matcher.group(1));
            final boolean descending = "desc".equalsIgnoreCase(matcher.group(3));
            // ties keep the order of the ids, newest last
            Comparator<Object[]> order = (a, b) -> compare(a[column], b[column]) != 0 ? compare(a[column], b[column]) : Long.compare((Long) a[0], (Long) b[0]);
            rows.sort(descending ? order.reversed() : order);
        }
        String[] columns = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                int index = indexOf(columns[i]);
                values[i] = index < 0 ? null : row[index];
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        String name = values.getAsString("_display_name");
        File file;
        if (values.getAsString("relative_path") != null) {
            file = new File(new File(folder, values.getAsString("relative_path")), name);
        } else if (values.getAsString("_data") != null) {
            File data = new File(values.getAsString("_data"));
            file = new File(new File(folder, data.getParentFile().getName()), name != null ? name : data.getName());
        } else {
            file = new File(folder, name);
        }
        try {
            file.getParentFile().mkdirs();
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
        } catch (IOException e) {
            return null;
        }
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, idOf(file));
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Object[] row : rows(uri, selection, selectionArgs)) {
            File file = new File((String) row[1]);
            if (file.delete()) {
                ids.remove(file.getAbsolutePath());
                count++;
            }
        }
        return count;
    }

    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Object[]> rows = rows(uri, null, null);
        if (rows.size() != 1) {
            throw new FileNotFoundException(uri.toString());
        }
        return ParcelFileDescriptor.open(new File((String) rows.get(0)[1]), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public String getType(Uri uri) {
        return isItem(uri) ? "image/*" : "vnd.android.cursor.dir/image";
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    /** The rows of the images below the folder that the uri and the selection name. */
    private List<Object[]> rows(Uri uri, String selection, String[] selectionArgs) {
        int column = -1;
        boolean like = false;
        if (selection != null) {
            Matcher matcher = SELECTION.matcher(selection);
            // Only a single "column = ?" or "column like ?" term is accepted; anything else
            // throws, while Android takes any SQL where clause.
            if (!matcher.matches()) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            column = columnIndex(matcher.group(1));
            like = matcher.group(2).equalsIgnoreCase("like");
        }
        List<File> files = new ArrayList<>();
        collect(folder, files);
        List<Object[]> rows = new ArrayList<>();
        for (File file : files) {
            Object[] row = row(file);
            if (isItem(uri) && (Long) row[0] != ContentUris.parseId(uri)) {
                continue;
            }
            if (column >= 0 && !matches(row[column], selectionArgs[0], like)) {
                continue;
            }
            rows.add(row);
        }
        return rows;
    }

    private Object[] row(File file) {
        File parent = file.getParentFile();
        String name = file.getName().toLowerCase(Locale.ROOT);
        return new Object[]{idOf(file), file.getAbsolutePath(), file.getName(), (long) parent.getAbsolutePath().hashCode(), parent.getName(),
                orientation(file), file.lastModified() / 1000, name.endsWith(".png") ? "image/png" : "image/jpeg"};
    }

    private long idOf(File file) {
        String path = file.getAbsolutePath();
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
        }
        return id;
    }

    private static int orientation(File file) {
        // read from a stream: ExifInterface(path) asks the media provider for the file again
        try (InputStream in = new BufferedInputStream(new FileInputStream(file))) {
            switch (new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        java.util.Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, out);
            } else if (child.getName().toLowerCase(Locale.ROOT).matches(".*\\.(jpe?g|png|webp|gif|bmp)")) {
                out.add(child);
            }
        }
    }

    /** SQL's = and LIKE (% any text, _ one character, case-insensitive) on one value. */
    private static boolean matches(Object value, String arg, boolean like) {
        if (value == null) {
            return false;
        }
        if (!like) {
            return value.toString().equals(arg);
        }
        StringBuilder regex = new StringBuilder();
        for (char c : arg.toCharArray()) {
            regex.append(c == '%' ? ".*" : c == '_' ? "." : Pattern.quote(String.valueOf(c)));
        }
        return Pattern.compile(regex.toString(), Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(value.toString()).matches();
    }

    @SuppressWarnings("unchecked")
    private static int compare(Object a, Object b) {
        return a == null ? (b == null ? 0 : -1) : b == null ? 1 : ((Comparable<Object>) a).compareTo(b);
    }

    private static int indexOf(String column) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i].equalsIgnoreCase(column)) {
                return i;
            }
        }
        return -1;
    }

    private static int columnIndex(String column) {
        int index = indexOf(column);
        if (index < 0) {
            throw new IllegalArgumentException("unknown column: " + column);
        }
        return index;
    }

    private static boolean isItem(Uri uri) {
        return uri.getLastPathSegment() != null && uri.getLastPathSegment().matches("\\d+");
    }
}
