package com.ajts.androidmads.library;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Stand-in for ExcelToSQLite (replaces com.ajts.androidmads.sqliteexcel:library), handing the
 * work to Apache POI. Reads an .xls file as SQLiteToExcel writes it and inserts each sheet's rows
 * into the table of the same name, the first row naming the columns. Rows that clash with an
 * existing key are skipped, so existing rows stay and deleted ones come back. A file that is not
 * a spreadsheet ends in onError. Runs synchronously.
 */
public class ExcelToSQLite {

    public interface ImportListener {
        void onStart();

        void onCompleted(String dbName);

        void onError(Exception e);
    }

    private final File dbFile;
    private final String dbName;

    public ExcelToSQLite(Context context, String dbName) {
        this.dbFile = context.getDatabasePath(dbName);
        this.dbName = dbName;
    }

    public void importFromFile(String filePath, ImportListener listener) {
        listener.onStart();
        try (InputStream in = new FileInputStream(filePath);
             HSSFWorkbook workbook = new HSSFWorkbook(in);
             SQLiteDatabase db = SQLiteDatabase.openDatabase(dbFile.getPath(), null, SQLiteDatabase.OPEN_READWRITE)) {
            db.beginTransaction();
            try {
                for (int s = 0; s < workbook.getNumberOfSheets(); s++)
                    readSheet(db, workbook.getSheetAt(s));
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        } catch (Exception e) {
            listener.onError(e);
            return;
        }
        listener.onCompleted(dbName);
    }

    private void readSheet(SQLiteDatabase db, Sheet sheet) {
        DataFormatter formatter = new DataFormatter();
        Row header = sheet.getRow(0);
        if (header == null)
            return;
        for (int r = 1; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            if (row == null)
                continue;
            ContentValues values = new ContentValues();
            for (int c = 0; c < header.getLastCellNum(); c++) {
                Cell cell = row.getCell(c);
                String column = formatter.formatCellValue(header.getCell(c));
                if (cell == null)
                    values.putNull(column);
                else
                    values.put(column, formatter.formatCellValue(cell));
            }
            db.insertWithOnConflict(sheet.getSheetName(), null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
    }
}
