package com.raldera.healthmonitor.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.raldera.healthmonitor.R;

import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;

/**
 * Lists the .xls files in the export folder, external storage/app name/. Tapping one hands the
 * file to the host and closes the dialog.
 */
public class DatabaseImportDialog extends Dialog {

    Context context;

    @BindView(R.id.lstFiles)
    ListView lstFiles;
    @BindView(R.id.txtNoFile)
    TextView txtNoFile;

    ArrayList<File> fileList = new ArrayList<>();

    ImportDialogFinish dialogFinish;

    public DatabaseImportDialog(Context context) {
        super(context);
        this.context = context;
        // The context must implement ImportDialogFinish, or construction fails with a
        // ClassCastException.
        dialogFinish = (ImportDialogFinish) context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_database_import);

        ButterKnife.bind(this);

        // the same folder UserHomeActivity.exportData writes to
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + context.getResources().getString(R.string.app_name) + "/");
        File[] files = folder.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                return file.isFile() && file.getName().endsWith(".xls");
            }
        });
        ArrayList<String> names = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                fileList.add(file);
                names.add(file.getName());
            }
        }
        txtNoFile.setVisibility(fileList.isEmpty() ? View.VISIBLE : View.GONE);

        lstFiles.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names));
        lstFiles.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialogFinish.onFileSelectImportDialog(fileList.get(position));
                dismiss();
            }
        });
    }

    /**
     * Implemented by the host context to receive the file the user tapped.
     */
    public interface ImportDialogFinish {
        void onFileSelectImportDialog(File file);
    }
}
