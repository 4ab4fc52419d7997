/*
 * Drive v3 work of the signed-in Google account: listing, folders, rename, copy, delete, share,
 * download and upload. Calls returning a Task run on a background thread and report on the main
 * thread. When the "cloud.server" setting names a server, the client talks to it instead of
 * Google's hosts.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.text.TextUtils;

import com.cloud.filecloudmanager.listener.CallBackItemListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.api.client.http.FileContent;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.model.File;
import com.google.api.services.drive.model.FileList;
import com.google.api.services.drive.model.Permission;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One shared instance, built by init. getInstance returns null before init and after
 * clearInstance, so init must run once a Drive client exists.
 */
public class DriveServiceHelper {
    /**
     * The MIME type Drive gives folders; createFolder sets it to make a folder rather than a file.
     */
    private static final String FOLDER_MIME = "application/vnd.google-apps.folder";
    /**
     * Requested for each file in listings and in the copy, rename, create and upload results, so
     * those File objects carry the same attributes. Any attribute not listed comes back null.
     */
    private static final String FIELDS = "id,name,mimeType,size,webViewLink,modifiedTime,parents";
    private static DriveServiceHelper instance;

    /**
     * Cached pool: each Task body runs on a pooled thread, so several calls may run at once.
     */
    private final Executor executor = Executors.newCachedThreadPool();
    private final Drive drive;
    /**
     * Volatile because the download loop reads it on a worker thread while cancelDownloadProgress
     * sets it from another. It is a single flag for all downloads: cancelling stops whichever is
     * running, and each new download resets it.
     */
    private volatile boolean cancelDownload;

    private DriveServiceHelper(Drive drive) {
        this.drive = drive;
    }

    public static void init(Drive drive) {
        String server = System.getProperty("cloud.server");
        if (!TextUtils.isEmpty(server)) {
            drive = new Drive.Builder(drive.getRequestFactory().getTransport(), drive.getJsonFactory(),
                    drive.getRequestFactory().getInitializer())
                    .setRootUrl(server + "/")
                    .setApplicationName(drive.getApplicationName())
                    .build();
        }
        instance = new DriveServiceHelper(drive);
    }

    public static DriveServiceHelper getInstance() {
        return instance;
    }

    public static void clearInstance() {
        instance = null;
    }

    /** Google documents are saved as the Office file they export to; other files keep their name. */
    public static String getExtensionFileDownload(File file) {
        String mime = file.getMimeType();
        if ("application/vnd.google-apps.document".equals(mime)) return ".docx";
        if ("application/vnd.google-apps.spreadsheet".equals(mime)) return ".xlsx";
        if ("application/vnd.google-apps.presentation".equals(mime)) return ".pptx";
        return "";
    }

    /**
     * Matches the dotted extension case-insensitively, so ".PDF" gives "application/pdf"; an
     * unknown or empty extension gives "application/octet-stream". downloadFile also uses it to
     * choose the export type.
     */
    public static String getMineTypeUpload(String dotExtension) {
        switch (dotExtension.toLowerCase()) {
            case ".pdf": return "application/pdf";
            case ".txt": return "text/plain";
            case ".csv": return "text/csv";
            case ".doc": return "application/msword";
            case ".docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case ".xls": return "application/vnd.ms-excel";
            case ".xlsx": return "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet";
            case ".ppt": return "application/vnd.ms-powerpoint";
            case ".pptx": return "application/vnd.openxmlformats-officedocument.presentationml.presentation";
            default: return "application/octet-stream";
        }
    }

    /**
     * Drive's parents field as a one-entry list; a null id becomes "root", the alias Drive accepts
     * for the top folder.
     */
    private static List<String> parent(String id) {
        return Collections.singletonList(id == null ? "root" : id);
    }

    /** The children of a folder (null: the root), blocking. */
    public List<File> getListFileById(File parent) throws IOException {
        // Requests pages until the reply has no nextPageToken; the first request sends a null
        // token. If the server splits a folder's children across three pages, three requests run
        // and the pages are joined in order. Trashed files are left out by the query.
        List<File> files = new ArrayList<>();
        String pageToken = null;
        do {
            FileList result = drive.files().list()
                    .setQ("'" + (parent == null ? "root" : parent.getId()) + "' in parents and trashed = false")
                    .setFields("nextPageToken,files(" + FIELDS + ")")
                    .setPageToken(pageToken)
                    .execute();
            files.addAll(result.getFiles());
            pageToken = result.getNextPageToken();
        } while (pageToken != null);
        return files;
    }

    /**
     * Drive's delete removes the file outright instead of moving it to the trash.
     */
    public Task<Void> deleteFile(String fileId) {
        return Tasks.call(executor, () -> {
            drive.files().delete(fileId).execute();
            return null;
        });
    }

    /**
     * The copy gets the given name and goes into parentId, or into the root when parentId is null.
     */
    public Task<File> copyFile(String fileId, String name, String parentId) {
        return Tasks.call(executor, () -> drive.files()
                .copy(fileId, new File().setName(name).setParents(parent(parentId))).setFields(FIELDS).execute());
    }

    /**
     * Only the name is sent, so update leaves the file's other metadata as it was.
     */
    public Task<File> renameFile(File file, String newName) {
        return Tasks.call(executor, () -> drive.files()
                .update(file.getId(), new File().setName(newName)).setFields(FIELDS).execute());
    }

    /** Anyone with the link may read the file; blocking. */
    public void setLinkSharePublic(String fileId) throws IOException {
        // Runs on the calling thread and blocks on the network, so it must be called off the main
        // thread.
        drive.permissions().create(fileId, new Permission().setType("anyone").setRole("reader")).execute();
    }

    public Task<File> createFolder(String name, String parentId) {
        return Tasks.call(executor, () -> drive.files()
                .create(new File().setName(name).setMimeType(FOLDER_MIME).setParents(parent(parentId)))
                .setFields(FIELDS).execute());
    }

    public Task<Void> downloadFile(java.io.File target, File file, CallBackItemListener<Integer> progress) {
        // Reset on the caller's thread before the task is queued, so a cancel issued before this
        // call has no effect on this download.
        cancelDownload = false;
        return Tasks.call(executor, () -> {
            // Google documents have no stored bytes to fetch, so they are exported to the Office
            // MIME type matching their extension. Every other file is downloaded as is.
            String extension = getExtensionFileDownload(file);
            InputStream in = extension.isEmpty()
                    ? drive.files().get(file.getId()).executeMediaAsInputStream()
                    : drive.files().export(file.getId(), getMineTypeUpload(extension)).executeMediaAsInputStream();
            // An unknown size (null, as for exported documents) becomes 0, and then no progress is
            // reported.
            long size = file.getSize() == null ? 0 : file.getSize();
            try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                long done = 0;
                // The loop ends when read returns 0 or -1. Cancellation is checked before each
                // write; the IOException it throws reaches the catch below like any read or write
                // failure.
                for (int n; (n = input.read(buffer)) > 0; ) {
                    if (cancelDownload) throw new IOException("download cancelled");
                    out.write(buffer, 0, n);
                    done += n;
                    // Computed in long so that done*100 cannot overflow for large files; e.g.
                    // 16384 of 65536 bytes gives 25. The callback runs on the worker thread.
                    if (size > 0) progress.onListener((int) (done * 100 / size));
                }
            } catch (IOException e) {
                // A partial file is deleted on any I/O failure, cancellation included, and the
                // exception is rethrown so the Task fails.
                target.delete();
                throw e;
            }
            return null;
        });
    }

    public Task<File> uploadFile(java.io.File local, String mimeType, String folderId, CallBackItemListener<Integer> progress) {
        return Tasks.call(executor, () -> {
            Drive.Files.Create create = drive.files().create(
                    new File().setName(local.getName()).setParents(parent(folderId)), new FileContent(mimeType, local));
            // The uploader reports a fraction from 0 to 1, scaled to a percentage; e.g. 0.42 gives
            // 42. The callback runs on the upload thread.
            create.getMediaHttpUploader().setProgressListener(uploader -> progress.onListener((int) (uploader.getProgress() * 100)));
            return create.setFields(FIELDS).execute();
        });
    }

    public void cancelDownloadProgress() {
        // A running download stops at its next chunk.
        cancelDownload = true;
    }
}
