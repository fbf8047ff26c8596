package com.pridatra.tdpanda.www;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * MediaStore as a device answers it, for tests: rows per table, each a map of column to value,
 * given back in the columns the caller asks for (all of the row's when it asks for none).
 * A store starts empty when it is set up; deleting removes the rows whose DATA column is the first
 * argument.
 */
public class FakeMediaStore extends ContentProvider {
    public static final Map<Uri, List<Map<String, Object>>> tables = new LinkedHashMap<>();

    /** Adds a row to table: column, value, column, value... */
    public static void add(Uri table, Object... columnsAndValues) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            row.put((String) columnsAndValues[i], columnsAndValues[i + 1]);
        }
        tables.computeIfAbsent(table, t -> new ArrayList<>()).add(row);
    }

    public static List<Map<String, Object>> rows(Uri table) {
        return tables.computeIfAbsent(table, t -> new ArrayList<>());
    }

    @Override
    public boolean onCreate() {
        tables.clear();
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        List<Map<String, Object>> rows = rows(uri);
        String[] columns = projection != null ? projection
                : rows.isEmpty() ? new String[0] : rows.get(0).keySet().toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Map<String, Object> row : rows) {
            Object[] values = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                values[i] = row.get(columns[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        List<Map<String, Object>> rows = rows(uri);
        int before = rows.size();
        rows.removeIf(row -> args[0].equals(row.get(MediaStore.MediaColumns.DATA)));
        return before - rows.size();
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
