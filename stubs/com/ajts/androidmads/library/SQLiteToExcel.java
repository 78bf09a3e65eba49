package com.ajts.androidmads.library;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Stand-in for SQLiteToExcel (replaces com.ajts.androidmads.sqliteexcel:library), handing the
 * work to Apache POI. Writes every table of an app database into one .xls file: one sheet per
 * table, named after it, with a header row of column names and then the rows as text. SQLite's
 * own tables (android_metadata, sqlite_sequence) are left out. Runs synchronously.
 */
public class SQLiteToExcel {

    public interface ExportListener {
        void onStart();

        void onCompleted(String filePath);

        void onError(Exception e);
    }

    private final File dbFile;
    private final String exportPath;

    public SQLiteToExcel(Context context, String dbName, String exportPath) {
        this.dbFile = context.getDatabasePath(dbName);
        this.exportPath = exportPath;
    }

    public void exportAllTables(String fileName, ExportListener listener) {
        listener.onStart();
        File file = new File(exportPath, fileName);
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             HSSFWorkbook workbook = new HSSFWorkbook()) {
            try (Cursor tables = db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT IN ('android_metadata', 'sqlite_sequence')", null)) {
                while (tables.moveToNext())
                    writeTable(db, tables.getString(0), workbook.createSheet(tables.getString(0)));
            }
            try (OutputStream out = new FileOutputStream(file)) {
                workbook.write(out);
            }
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onCompleted(file.getPath());
    }

    private void writeTable(SQLiteDatabase db, String table, Sheet sheet) {
        try (Cursor cursor = db.rawQuery("SELECT * FROM \"" + table.replace("\"", "\"\"") + "\"", null)) {
            Row header = sheet.createRow(0);
            for (int c = 0; c < cursor.getColumnCount(); c++)
                header.createCell(c).setCellValue(cursor.getColumnName(c));
            while (cursor.moveToNext()) {
                Row row = sheet.createRow(cursor.getPosition() + 1);
                // A NULL value gets no cell, so it reads back as NULL.
                for (int c = 0; c < cursor.getColumnCount(); c++)
                    if (!cursor.isNull(c))
                        row.createCell(c).setCellValue(cursor.getString(c));
            }
        }
    }
}
