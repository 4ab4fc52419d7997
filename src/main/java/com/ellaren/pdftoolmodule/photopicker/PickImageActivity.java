/*
 * Image picker: lists the images stored on the device by name, lets the person tick between min
 * and max of them (kept in the order ticked) and hands their file Uris to the callback given to
 * start(). The callback is declared in Java so that Kotlin callers may read the list as
 * List<Uri> or MutableList<Uri?>.
 */
package com.ellaren.pdftoolmodule.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.pelveno.viewer.pdftool.reader.document.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PickImageActivity extends AppCompatActivity {
    public interface OnPickImageListener {
        void onPick(List<Uri> uris);
    }

    /**
     * Extensions are compared after the name is lowercased, so "Photo.JPG" yields "jpg" and
     * matches.
     */
    private static final List<String> TYPES = Arrays.asList("jpg", "jpeg", "png", "bmp", "gif");
    /**
     * Held statically because an Intent cannot carry the callback; start sets it, and the OK
     * button takes and clears it.
     */
    private static OnPickImageListener listener;
    /**
     * Filled by the storage walk on a background thread; once the adapter is set, list positions
     * map to it one to one.
     */
    private final List<File> images = new ArrayList<>();
    /**
     * The ticked files in tick order, never more than max.
     */
    private final List<File> picked = new ArrayList<>();

    public static void start(Activity activity, OnPickImageListener callback) {
        // Single-image form: with min and max both 1, exactly one image must be ticked.
        start(activity, 1, 1, callback);
    }

    public static void start(Activity activity, int min, int max, OnPickImageListener callback) {
        listener = callback;
        activity.startActivity(new Intent(activity, PickImageActivity.class)
                .putExtra("min", min).putExtra("max", max));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_tool);
        // Missing extras fall back to 1, the same as the single-image start.
        int min = getIntent().getIntExtra("min", 1);
        int max = getIntent().getIntExtra("max", 1);
        ((TextView) findViewById(R.id.tv_tool_title)).setText(getString(R.string.tool_pick_images_title, min, max));
        // The shared layout's pick button has no use here, so it is hidden.
        findViewById(R.id.btn_tool_pick).setVisibility(View.GONE);
        ListView list = findViewById(R.id.lv_tool_items);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // The storage is walked off the main thread; the list fills when the walk ends.
        new Thread(() -> {
            collect(Environment.getExternalStorageDirectory());
            List<String> names = new ArrayList<>();
            for (File file : images) names.add(file.getName());
            runOnUiThread(() -> list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names)));
        }).start();
        // In multiple-choice mode the ListView has already toggled the row when this runs, so
        // isItemChecked gives the new state.
        list.setOnItemClickListener((parent, view, position, id) -> {
            File file = images.get(position);
            if (!list.isItemChecked(position)) {
                picked.remove(file);
            } else if (picked.size() < max) {
                picked.add(file);
            } else {
                // Ticking past max is undone: with max 2 and two already picked, a third tap
                // unticks that row and picked stays at two.
                list.setItemChecked(position, false);
            }
        });
        Button done = findViewById(R.id.btn_tool_done);
        done.setText(R.string.tool_ok);
        done.setOnClickListener(v -> {
            // OK with too few ticks only shows a toast; the screen stays open and the callback is
            // kept.
            if (picked.size() < min) {
                Toast.makeText(this, getString(R.string.tool_need_files, min), Toast.LENGTH_SHORT).show();
                return;
            }
            List<Uri> uris = new ArrayList<>();
            for (File file : picked) uris.add(Uri.fromFile(file));
            // Clearing the static listener before calling it means a second tap on OK before the
            // screen closes finds null and calls nothing.
            OnPickImageListener callback = listener;
            listener = null;
            finish();
            // The callback gets file Uris built with Uri.fromFile, in the order the images were
            // ticked.
            if (callback != null) callback.onPick(uris);
        });
    }

    private void collect(File folder) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder that cannot be read; that folder is skipped and the
        // walk goes on.
        if (files == null) return;
        for (File file : files) {
            // A name with no dot has lastIndexOf -1, so the whole lowercased name is compared with
            // the list.
            String name = file.getName().toLowerCase();
            // Subfolders are walked as they are met, so their images sit in the list where the
            // folder appears.
            if (file.isDirectory()) collect(file);
            else if (TYPES.contains(name.substring(name.lastIndexOf('.') + 1))) images.add(file);
        }
    }
}
