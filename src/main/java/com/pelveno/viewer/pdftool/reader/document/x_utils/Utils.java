package com.pelveno.viewer.pdftool.reader.document.x_utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class Utils {
    /**
     * The files whose name contains content, ignoring case.
     */
    public static ArrayList<FileInfo> searchInList(String content, ArrayList<FileInfo> list) {
        ArrayList<FileInfo> result = new ArrayList<>();
        String key = content.toLowerCase(Locale.ROOT);
        for (FileInfo info : list) {
            if (info != null && info.getName().toLowerCase(Locale.ROOT).contains(key)) result.add(info);
        }
        return result;
    }

    public static String getTimeFromMiliSeconds(long time) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Opens the store page of packageName, in the store app or else in the browser.
     */
    public static void launcherMarket(Context context, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
            context.startActivity(intent);
        }
    }

    public static int getWidthScreen(Context context) {
        return SizeUtils.getWidthScreen(context);
    }
}
