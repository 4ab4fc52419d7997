/*
 * Backs the Dropbox browser screen. Each operation wraps a blocking Dropbox SDK call in an RxJava
 * Single or Observable that runs on the io scheduler and delivers its result on the main thread,
 * into LiveData fields or caller callbacks. Every subscription goes into one CompositeDisposable,
 * which is cleared with the ViewModel. Downloads and uploads go through the fileDownload and
 * fileUpload queues: only one transfer of each kind runs at a time, and its completion handler
 * starts the next queued item. The running transfer's handle is kept in a field so that a cancel
 * event arriving through ObserverUtils can close it.
 */
package com.cloud.filecloudmanager.cloud.dropbox;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.app.NotificationManagerCompat;
import androidx.lifecycle.MutableLiveData;

import com.cloud.filecloudmanager.R;
import com.cloud.filecloudmanager.cloud.BaseViewModel;
import com.cloud.filecloudmanager.cloud.FileAction;
import com.cloud.filecloudmanager.cloud.dropbox.authen.DropboxAuthen;
import com.cloud.filecloudmanager.cloud.dropbox.authen.DropboxClientFactory;
import com.cloud.filecloudmanager.listener.CallBackItemListener;
import com.cloud.filecloudmanager.listener.ObserverInterface;
import com.cloud.filecloudmanager.listener.ObserverUtils;
import com.cloud.filecloudmanager.listener.eventModel.EvbDownloadSuccess;
import com.cloud.filecloudmanager.listener.eventModel.EvbProgressCancel;
import com.cloud.filecloudmanager.utlis.FileConfig;
import com.cloud.filecloudmanager.utlis.NotificaionUtil;
import com.cloud.filecloudmanager.utlis.Toolbox;
import com.dropbox.core.DbxDownloader;
import com.dropbox.core.DbxException;
import com.dropbox.core.v2.files.CreateFolderResult;
import com.dropbox.core.v2.files.DeleteResult;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.RelocationResult;
import com.dropbox.core.v2.files.UploadUploader;
import com.dropbox.core.v2.files.WriteMode;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements ObserverInterface so that app-wide events, in particular progress-cancel requests,
 * reach notifyAction.
 */
public class DropboxViewModel extends BaseViewModel implements ObserverInterface {

    /**
     * Collects every subscription this class makes; clearing it in onCleared stops pending results
     * from reaching LiveData or callbacks.
     */
    public CompositeDisposable compositeDisposable;
    public MutableLiveData<Boolean> isLoading;
    public MutableLiveData<List<Metadata>> listFolder;
    /**
     * Download queue; the head entry is the one being transferred, and later entries wait until
     * checkDownloadFinish starts them.
     */
    public List<FileMetadata> fileDownload;
    /**
     * Upload queue of local file paths; callers fill it before calling uploadFile, which always
     * works on index 0.
     */
    public List<String> fileUpload;
    public MutableLiveData<Boolean> isDownloading;
    public MutableLiveData<Boolean> isUploading;
    private Application application;
    /**
     * Entry picked for copy or cut; copyOrCutFile reads it, together with action, when pasting.
     */
    public MutableLiveData<Metadata> fileSelect;
    public FileAction action;
    /**
     * Handle of the running download, written on the io thread and read by notifyAction to close
     * it; reset to null when a download finishes.
     */
    private DbxDownloader dbxDownloader;
    /**
     * Handle of the running upload; the progress callback checks it for null, and the upload
     * completion handler resets it.
     */
    private UploadUploader dbxUploader;

    public DropboxViewModel(Application application) {
        super(application);
        compositeDisposable = new CompositeDisposable();
        isLoading = new MutableLiveData<>(false);
        listFolder = new MutableLiveData<>();
        fileDownload = new ArrayList<>();
        fileUpload = new ArrayList<>();
        isDownloading = new MutableLiveData<>(false);
        isUploading = new MutableLiveData<>(false);
        fileSelect = new MutableLiveData<>();
        action = FileAction.None;

        this.application = application;
        // Registers for app-wide events so a cancel request reaches notifyAction; onCleared
        // removes this registration again.
        ObserverUtils.getInstance().registerObserver(this);
    }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        ObserverUtils.getInstance().removeObserver(this);
        super.onCleared();
    }

    /**
     * LiveData holds null until a value is set, so null is read as false; the two getters below
     * follow the same rule.
     */
    public boolean getIsLoading() {
        if (isLoading.getValue() == null)
            return false;
        else return isLoading.getValue();
    }

    public boolean isDownloading() {
        if (isDownloading.getValue() == null)
            return false;
        else return isDownloading.getValue();
    }

    public boolean isUploading() {
        if (isUploading.getValue() == null)
            return false;
        else return isUploading.getValue();
    }

    /**
     * Loads a folder listing into listFolder; the loading flag is posted rather than set because
     * doOnSubscribe runs on whichever thread subscribes.
     */
    public void getFileByPath(String path) {
        compositeDisposable.add(getAllFile(path)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(metadata -> listFolder.setValue(metadata), Throwable::printStackTrace));
    }

    /**
     * Deletes an entry remotely and, on success, drops it from the current listing so observers
     * redraw without a reload; the callback gets false on error and true after the list is
     * updated.
     */
    public void deleteFile(Metadata metadata, CallBackItemListener<Boolean> callBackItemListener) {
        compositeDisposable.add(callDeleteFile(metadata)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .doOnError(throwable -> {
                    if (callBackItemListener != null)
                        callBackItemListener.onListener(false);
                })
                .subscribe(metadata1 -> {
                    // Expects a listing to have been loaded already; the same list instance is
                    // changed in place and set again so that observers are notified.
                    List<Metadata> list = listFolder.getValue();
                    // Matches on the lowercase path and stops at the first hit.
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getPathLower().equals(metadata.getPathLower())) {
                            list.remove(i);
                            break;
                        }
                    }
                    listFolder.setValue(list);
                    if (callBackItemListener != null)
                        callBackItemListener.onListener(true);
                }, Throwable::printStackTrace));
    }

    /**
     * Runs deleteV2 on the lowercase path and emits the metadata of what was removed; SDK errors
     * are printed and passed on unless the subscriber has already left.
     */
    private Single<Metadata> callDeleteFile(Metadata metadata) {
        return Single.create(emitter -> {
            try {
                DeleteResult metadata1 = DropboxClientFactory.getClient().files()
                        .deleteV2(metadata.getPathLower());
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(metadata1.getMetadata());
                }
            } catch (DbxException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Runs the client-factory logout on the io thread and shows the loading flag while it runs.
     */
    public void logout() {
        compositeDisposable.add(Single.create(emitter -> {
            DropboxClientFactory.logout();
            emitter.onSuccess(true);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(o -> {
                    DropboxAuthen.getInstance(application).resetInstance();
                }, Throwable::printStackTrace));
    }

    /**
     * Renames by moving the entry within its own folder, then puts the new metadata into the same
     * slot of the listing so the order is kept.
     */
    public void renameFile(Metadata metadata, String fileName, CallBackItemListener<Boolean> callBackItemListener) {
        compositeDisposable.add(callRenameFile(metadata, fileName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .doOnError(throwable -> {
                    if (callBackItemListener != null)
                        callBackItemListener.onListener(false);
                })
                .subscribe(metadata1 -> {
                    List<Metadata> list = listFolder.getValue();
                    for (int i = list.size() - 1; i >= 0; i--) {
                        if (list.get(i).getPathLower().equals(metadata.getPathLower())) {
                            list.remove(i);
                            // Inserting at index i keeps the renamed entry where the old one
                            // stood.
                            list.add(i, metadata1);
                            break;
                        }
                    }
                    listFolder.setValue(list);
                    isLoading.postValue(false);
                    if (callBackItemListener != null)
                        callBackItemListener.onListener(true);
                }, Throwable::printStackTrace));
    }

    private Single<Metadata> callRenameFile(Metadata metadata, String fileName) {
        return Single.create(emitter -> {
            try {
                String pathOld = metadata.getPathDisplay();
                // Keeps everything up to and including the last slash and appends the new name:
                // "/Docs/a.txt" with "b.txt" gives "/Docs/b.txt", and "/a.txt" gives "/b.txt".
                String pathNew = pathOld.substring(0, pathOld.lastIndexOf("/") + 1) + fileName;
                // moveV2 returns the metadata under the new path, which the caller then puts into
                // the listing.
                RelocationResult result = DropboxClientFactory.getClient().files().moveV2(pathOld, pathNew);
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(result.getMetadata());
                }
            } catch (DbxException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Lists one folder and keeps every subfolder, but keeps a file only when
     * FileConfig.getFileType gives a non-empty type for its name, so unsupported files never
     * appear in the listing.
     */
    private Single<List<Metadata>> getAllFile(String path) {
        return Single.create(emitter -> {
            // Every page of the listFolder response is read, following the cursor while more remain.
            ListFolderResult result = DropboxClientFactory.getClient()
                    .files().listFolder(path);
            List<Metadata> list = new ArrayList<>();
            while (true) {
                for (int i = 0; i < result.getEntries().size(); i++) {
                    // The type is computed for folders too, but it is only tested in the file branch.
                    String type = FileConfig.getFileType(result.getEntries().get(i).getName());
                    if (result.getEntries().get(i) instanceof FolderMetadata) {
                        list.add(result.getEntries().get(i));
                    } else if (result.getEntries().get(i) instanceof FileMetadata && !TextUtils.isEmpty(type)) {
                        list.add(result.getEntries().get(i));
                    }
                }
                if (!result.getHasMore())
                    break;
                result = DropboxClientFactory.getClient().files().listFolderContinue(result.getCursor());
            }
            emitter.onSuccess(list);
        });
    }

    /**
     * Creates a shared link for the path; when the URL is non-empty it is copied to the clipboard
     * and a toast confirms it.
     */
    public void getShareLink(String filePath) {
        compositeDisposable.add(Single.create(emitter -> {
            String url = DropboxClientFactory.getClient().sharing()
                    .createSharedLinkWithSettings(filePath).getUrl();
            emitter.onSuccess(url);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(o -> {
                    if (!TextUtils.isEmpty(o.toString())) {
                        Toast.makeText(application, application.getString(R.string.link_coppied), Toast.LENGTH_SHORT).show();
                        Toolbox.copyText(application, o.toString());
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Queues a file for download into the app's folder under the public Downloads directory; if a
     * download is already running the file only waits in fileDownload, otherwise its transfer
     * starts now.
     */
    public void downloadFile(final FileMetadata file) {
        final File localFile = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_DOWNLOADS + File.separator + application.getString(R.string.folder_save));
        // The file is saved under its remote name, and FileOutputStream truncates any existing
        // local file of that name.
        final File downloadFile = new File(localFile, file.getName());
        if (!localFile.exists()) {
            localFile.mkdirs();
        }
        // contains uses equals, so asking twice for the same file does not queue it twice.
        if (!fileDownload.contains(file)) {
            fileDownload.add(file);
        }
        // Downloads run one at a time: the running one calls checkDownloadFinish, which starts the
        // next queued file.
        if (isDownloading()) {
            return;
        }
        // Set synchronously, unlike the posted flags, so a call made right after this one sees it
        // and only queues its file.
        this.isDownloading.setValue(true);
        compositeDisposable.add(getProgressDownload(file, downloadFile)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    // Progress is already pushed to the notification from the background thread,
                    // so nothing is needed here.
                    @Override
                    public void onNext(Integer integer) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed file is shown as failed and dropped from the queue so the
                        // remaining files still download.
                        NotificaionUtil.getInstance(getApplication())
                                .showNotificationResultFail(true, file.getName());
                        checkDownloadFinish(file);
                    }

                    @Override
                    public void onComplete() {
                        // Tells other observers the local path of the finished file.
                        ObserverUtils.getInstance().notifyObservers(new EvbDownloadSuccess(downloadFile.getPath()));
                        NotificaionUtil.getInstance(getApplication())
                                .showNotificationProgress(true, 100, file.getName());
                        checkDownloadFinish(file);
                    }
                }));
    }

    /**
     * Removes the finished file by reference, clears the running flag and handle, then starts the
     * head of the queue; because downloadFile calls back here, the queue drains one file at a
     * time.
     */
    private void checkDownloadFinish(FileMetadata file) {
        for (int i = fileDownload.size() - 1; i >= 0; i--) {
            if (fileDownload.get(i) == file) {
                fileDownload.remove(i);
            }
        }
        isDownloading.setValue(false);
        dbxDownloader = null;
        if (!fileDownload.isEmpty()) {
            downloadFile(fileDownload.get(0));
        }
    }

    /**
     * Streams the given remote revision into the local file, updating the progress notification,
     * and completes once the reported progress reaches 100 percent or the transfer returns.
     */
    private Observable<Integer> getProgressDownload(final FileMetadata file, final File downloadFile) {
        return Observable.create(emitter -> {
            long fileSize = file.getSize();
            try (OutputStream outputStream = new FileOutputStream(downloadFile)) {
                NotificaionUtil.getInstance(getApplication()).showNotificationProgress(true, 0, file.getName());
                dbxDownloader = DropboxClientFactory.getClient().files()
                        .download(file.getPathLower(), file.getRev());
                dbxDownloader.download(outputStream, bytesDownloaded -> {
                    // Percent done in whole numbers: 512 of 2048 bytes gives 25; a size of zero
                    // counts as 100, which avoids dividing by zero.
                    int progress = fileSize > 0 ? (int) (bytesDownloaded * 100 / fileSize) : 100;
                    // Completion is signalled from inside the progress listener, so the final 100
                    // percent notification is shown by onComplete, not here.
                    if (progress >= 100) {
                        if (!emitter.isDisposed()) {
                            emitter.onComplete();
                        }
                    } else {
                        NotificaionUtil.getInstance(getApplication())
                                .showNotificationProgress(true, progress, file.getName());
                    }
                });
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Uploads the path at the head of fileUpload into pathFolder, removes it when done, and calls
     * itself again until the queue is empty; an empty queue makes it return at once.
     */
    public void uploadFile(final String pathFolder, final CallBackItemListener<FileMetadata> listener) {
        if (fileUpload.isEmpty())
            return;
        String path = fileUpload.get(0);
        if (!fileUpload.contains(path)) {
            fileUpload.add(path);
        }
        if (isUploading())
            return;
        isUploading.setValue(true);
        fileUpload.add(path);
        File uploadFile = new File(path);
        compositeDisposable.add(getProgressUpload(uploadFile, pathFolder)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((metadata, throwable) -> {
                    dbxUploader = null;
                    isUploading.setValue(false);
                    if (metadata != null) {
                        if (listener != null)
                            listener.onListener(metadata);
                    }
                    // Removes every entry equal to the path, including the copy added just before
                    // the upload started.
                    for (int i = fileUpload.size() - 1; i >= 0; i--) {
                        if (fileUpload.get(i).equals(path)) {
                            fileUpload.remove(i);
                        }
                    }
                    // If another path is queued, the next upload starts; otherwise the
                    // notification with id 11111 is cancelled.
                    if (!fileUpload.isEmpty()) {
                        uploadFile(pathFolder, listener);
                    }else{
                        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(application);
                        notificationManagerCompat.cancel(11111);
                    }
                }));
    }


    /**
     * Uploads one local file to pathFolder + "/" + name, replacing any file already at that path,
     * and reports progress through the notification.
     */
    private Single<FileMetadata> getProgressUpload(File uploadFile, String pathFolder) {
        return Single.create(emitter -> {
            if (uploadFile!=null) {
                String fileName = uploadFile.getName();
                long fileSize = uploadFile.length();
                try (InputStream inputStream = new FileInputStream(uploadFile)) {
                    NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, 0, fileName);
                    dbxUploader = DropboxClientFactory.getClient()
                            .files().uploadBuilder(pathFolder + "/" + fileName)
                            .withMode(WriteMode.OVERWRITE)
                            .start();
                    FileMetadata metadata = dbxUploader.uploadAndFinish(inputStream, uploaded -> {
                        // The handle is set to null when the upload finishes, so any progress call
                        // that arrives after that is ignored.
                        if (dbxUploader == null)
                            return;
                        // Uses the same percent rule as the download: 300 of 1200 bytes gives 25.
                        int progress = fileSize > 0 ? (int) (uploaded * 100 / fileSize) : 100;
                        NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, progress, fileName);
                    });
                    if (!emitter.isDisposed())
                        emitter.onSuccess(metadata);
                } catch (Exception e) {
                    // A failure shows a notification and emits null rather than an error, so the
                    // queue in uploadFile keeps going.
                    NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(false, fileName);
                    if (!emitter.isDisposed())
                        emitter.onSuccess(null);
                }
            }
        });
    }

    /**
     * Creates folder name inside path and hands the new folder's metadata to the listener; the two
     * are joined with a slash, so "/Docs" and "New" give "/Docs/New".
     */
    public void createFolder(String name,String path, CallBackItemListener<FolderMetadata> listener) {
        compositeDisposable.add(createFolderV2(path+"/"+name)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(metadata -> {
                    if (listener != null)
                        listener.onListener(metadata);
                }, Throwable::printStackTrace));
    }

    /**
     * Calls createFolderV2 on the full path and emits the metadata of the new folder.
     */
    private Single<FolderMetadata> createFolderV2(String path) {
        return Single.create(emitter -> {
            try {
                CreateFolderResult createFolderResult = DropboxClientFactory.getClient().files()
                        .createFolderV2(path);
                emitter.onSuccess(createFolderResult.getMetadata());
            } catch (Exception e) {
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Pastes the entry kept in fileSelect into destPath and passes the resulting metadata to the
     * listener.
     */
    public void pasteFile(String destPath, CallBackItemListener<Metadata> listener) {
        compositeDisposable.add(copyOrCutFile(destPath)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(metadata -> {
                    if (listener != null)
                        listener.onListener(metadata);
                }, Throwable::printStackTrace));
    }

    /**
     * Always copies first; when action is Cut the source is deleted afterwards, so a cut is a copy
     * followed by a delete. fileSelect must hold a value before this runs.
     */
    private Single<Metadata> copyOrCutFile(String destPath) {
        return Single.create(emitter -> {
            RelocationResult result = DropboxClientFactory.getClient().files()
                    .copyV2(fileSelect.getValue().getPathDisplay(), destPath + File.separator + fileSelect.getValue().getName());
            if (result != null) {
                if (action == FileAction.Cut) {
                    DropboxClientFactory.getClient().files()
                            .deleteV2(fileSelect.getValue().getPathLower());
                }
            }
            emitter.onSuccess(result.getMetadata());
        });
    }

    /**
     * Reacts to a cancel event by stopping the running transfer; it checks both handles, so one
     * event stops whichever transfer is active, and the SDK calls run on the io thread rather than
     * the main thread.
     */
    @Override
    public void notifyAction(Object object) {
        if (object instanceof EvbProgressCancel) {
            if (dbxDownloader!=null&&isDownloading()) {
                compositeDisposable.add(Single.create(emitter -> {
                    dbxDownloader.close();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                        }));
            }
            if (dbxUploader!=null&&isUploading()) {
                compositeDisposable.add(Single.create(emitter -> {
                    dbxUploader.abort();
                    dbxUploader.close();
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(o -> {
                        }));
            }
        }
    }
}
