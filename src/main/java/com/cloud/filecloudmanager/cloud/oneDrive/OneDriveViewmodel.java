/*
 * Backs a cloud-drive screen. It keeps the current folder listing, a loading flag and the download
 * and upload queues in LiveData and plain lists, and turns user actions into REST calls built by
 * RetrofitUtils. Every call runs on the io scheduler and delivers on the main thread, where
 * results replace or patch lstFiles so the UI can observe them. Downloads and uploads run one at a
 * time: the head of each queue is the active transfer, and the finish handlers remove it and start
 * the next entry. Progress is shown through NotificaionUtil, and an EvbProgressCancel arriving
 * through ObserverUtils stops the active transfer via the shared outputStream and forceCloseUpload
 * fields.
 */
package com.cloud.filecloudmanager.cloud.oneDrive;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.cloud.filecloudmanager.R;
import com.cloud.filecloudmanager.cloud.BaseViewModel;
import com.cloud.filecloudmanager.cloud.FileAction;
import com.cloud.filecloudmanager.cloud.oneDrive.api.OneDriveRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.RetrofitUtils;
import com.cloud.filecloudmanager.cloud.oneDrive.api.model.FileModel;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.CopyRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.CreateFolderRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.MoveRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.RenameFileRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.request.ShareFileRequest;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.BaseResponse;
import com.cloud.filecloudmanager.cloud.oneDrive.api.response.RootResponse;
import com.cloud.filecloudmanager.listener.CallBackItemListener;
import com.cloud.filecloudmanager.listener.ObserverInterface;
import com.cloud.filecloudmanager.listener.ObserverUtils;
import com.cloud.filecloudmanager.listener.eventModel.EvbDownloadSuccess;
import com.cloud.filecloudmanager.listener.eventModel.EvbProgressCancel;
import com.cloud.filecloudmanager.utlis.FileConfig;
import com.cloud.filecloudmanager.utlis.NotificaionUtil;
import com.cloud.filecloudmanager.utlis.Toolbox;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.observers.DisposableObserver;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.apache.commons.io.FilenameUtils;

public class OneDriveViewmodel extends BaseViewModel implements ObserverInterface {
    /**
     * Set true on subscribe and false in doFinally by the listing, root, folder, rename, delete,
     * share and paste calls; postValue lets those hooks run on any thread.
     */
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /**
     * Current folder listing. Rename, delete, create-folder and upload change this list in place
     * and set it again, so those calls expect a listing to have been loaded already.
     */
    public MutableLiveData<List<FileModel>> lstFiles = new MutableLiveData<>();
    private Application application;
    /**
     * Download queue. Element 0 is the file being fetched, and later entries wait until
     * checkDownloadFinish starts them.
     */
    public List<FileModel> fileDownload = new ArrayList<>();
    /**
     * Upload queue of local file paths, processed from the head with one upload session at a time.
     */
    public List<String> fileUpload = new ArrayList<>();
    public MutableLiveData<Boolean> isDownloading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isUploading = new MutableLiveData<>(false);
    /**
     * Holds only the file-writing and upload-reading subscriptions; the network subscriptions
     * elsewhere are not added here, so onCleared disposes just these.
     */
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Item picked for copy or cut; pasteFile reads its id and name, so it must be set before
     * pasting.
     */
    public MutableLiveData<FileModel> fileSelect = new MutableLiveData<>();
    /**
     * Chooses what pasteFile does: Copy sends a copy request, Cut sends a move request, and None
     * does nothing.
     */
    public FileAction action = FileAction.None;
    /**
     * Filled asynchronously by getRootInformation and passed into copy and move requests; it stays
     * null until that call returns 200 with a body.
     */
    public RootResponse rootResponse;
    /**
     * Id of the folder last listed into lstFiles, null for the root.
     */
    private String shownFolderId;

    /**
     * Starts loading root information at once and registers for bus events; onCleared undoes the
     * registration.
     */
    public OneDriveViewmodel(@NonNull Application application) {
        super(application);
        this.application = application;
        getRootInformation();
        ObserverUtils.getInstance().registerObserver(this);
    }

    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        ObserverUtils.getInstance().removeObserver(this);
        super.onCleared();
    }

    /**
     * Null-safe read of the LiveData flag; a null value counts as not downloading, and isUploading
     * below follows the same rule.
     */
    public boolean isDownloading() {
        if (isDownloading.getValue() == null) {
            return false;
        } else {
            return isDownloading.getValue();
        }
    }

    public boolean isUploading() {
        if (isUploading.getValue() == null) {
            return false;
        } else {
            return isUploading.getValue();
        }
    }

    /**
     * Only a 200 response with a body is stored into rootResponse; any other response leaves it
     * unchanged.
     */
    private void getRootInformation() {
        RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                .getRootFolder()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                    if (response.code() == 200 && response.body() != null) {
                        rootResponse = response.body();
                    }
                }, e -> {
                });
    }

    public void getListFileRoot(BaseResponse.OnAuthErrorListener listener) {
        RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                .getListFileRoot()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                            // Folders are always kept. Items with a file facet are kept only when
                            // FileConfig.getFileType gives a non-empty type for the name, and
                            // items with neither facet are dropped. The new list replaces
                            // lstFiles.
                            List<FileModel> lst = new ArrayList<>();
                            for (int i = 0; i < response.body().result.size(); i++) {
                                String exten = FileConfig.getFileType(response.body().result.get(i).name);
                                if (response.body().result.get(i).folder != null) {
                                    lst.add(response.body().result.get(i));
                                } else {
                                    if (response.body().result.get(i).file != null) {
                                        if (!TextUtils.isEmpty(exten)) {
                                            lst.add(response.body().result.get(i));
                                        }
                                    }
                                }
                            }
                            lstFiles.setValue(lst);
                        }, e -> {
                            listener.error(e.getMessage());
                        }
                );
    }

    public void getListFileInFolder(FileModel model, BaseResponse.OnAuthErrorListener listener) {
        shownFolderId = model == null ? null : model.id;
        // A null folder means the drive root, so the root listing request is used instead.
        if (model == null) {
            getListFileRoot(listener);
        } else {
            RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                    .getListFileInFolder(model.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> isLoading.postValue(true))
                    .doFinally(() -> isLoading.postValue(false))
                    .subscribe(response -> {
                                // Same filtering as the root listing: folders always, files only
                                // with a known type.
                                List<FileModel> lst = new ArrayList<>();
                                for (int i = 0; i < response.body().result.size(); i++) {
                                    String exten = FileConfig.getFileType(response.body().result.get(i).name);
                                    if (response.body().result.get(i).folder != null) {
                                        lst.add(response.body().result.get(i));
                                    } else {
                                        if (response.body().result.get(i).file != null) {
                                            if (!TextUtils.isEmpty(exten)) {
                                                lst.add(response.body().result.get(i));
                                            }
                                        }
                                    }
                                }
                                lstFiles.setValue(lst);
                            }, e -> {
                                listener.error(e.getMessage());
                            }
                    );
        }
    }

    /**
     * Saves into a folder named by R.string.folder_save under the public Downloads directory,
     * using model.name as the file name. Calls made while a transfer runs only add to the queue.
     */
    public void downloadFile(FileModel model) {
        File directory = new File(Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DOWNLOADS + File.separator + application.getString(R.string.folder_save));
        File myFile = new File(directory, model.name);
        if (!directory.exists()) {
            directory.mkdirs();
        }
        // A model is queued once. When a download is already running the method ends after
        // queuing, and checkDownloadFinish starts that entry later.
        if (!fileDownload.contains(model)) {
            fileDownload.add(model);
        }
        if (isDownloading()) {
        } else {
            // Example: with the target folder ".../Downloads/X" and a model named "../y", the
            // canonical path falls outside the folder, so a failure notification is shown and the
            // entry is dequeued, which moves on to the next file.
            if (!isInsideDirectory(directory, myFile)) {
                NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(true, model.name);
                checkDownloadFinish(model);
                return;
            }
            // Set on the main thread before the request starts, so later calls to downloadFile
            // only enqueue until checkDownloadFinish clears the flag.
            isDownloading.setValue(true);
            NotificaionUtil.getInstance(getApplication()).showNotificationProgress(true, 0, model.name);
            RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                    .downloadFile(model.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                                // The body stream is handed to writeFile, which copies it to disk
                                // on the io scheduler.
                                InputStream is = response.body().byteStream();
                                writeFile(model, myFile, is);
                            }, e -> {
                                NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(true, model.name);
                                checkDownloadFinish(model);
                            }
                    );
        }
    }

    /**
     * Appending the separator stops "/d/ab" from matching a file "/d/abc"; if canonical paths
     * cannot be resolved, the file counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Progress is posted from inside the Observable's creator, so onNext items are ignored here;
     * both terminal events dequeue the model so the queue advances.
     */
    public void writeFile(FileModel fileModel, File file, InputStream is) {
        compositeDisposable.add(getProgressDownload(fileModel, file, is)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Integer>() {
                    @Override
                    public void onNext(@NonNull Integer integer) {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(true, fileModel.name);
                        checkDownloadFinish(fileModel);
                    }

                    @Override
                    public void onComplete() {
                        // Observers get the saved path through EvbDownloadSuccess before the next
                        // queued download starts.
                        ObserverUtils.getInstance().notifyObservers(new EvbDownloadSuccess(file.getPath()));
                        checkDownloadFinish(fileModel);
                    }
                }));


    }

    /**
     * Removes entries by reference (==), so the same instance passed to downloadFile must come
     * back here. The flag is cleared before the next head starts, because downloadFile begins a
     * transfer only when isDownloading() is false.
     */
    private void checkDownloadFinish(FileModel model) {
        for (int i = fileDownload.size() - 1; i >= 0; i--) {
            if (fileDownload.get(i) == model) {
                fileDownload.remove(i);
            }
        }
        isDownloading.setValue(false);
        if (!fileDownload.isEmpty()) {
            downloadFile(fileDownload.get(0));
        }
    }

    /**
     * Shared with notifyAction so a cancel event can close the stream during the copy; the next
     * write then throws IOException, which ends the download through onError.
     */
    private OutputStream outputStream = null;
    /**
     * Set by a cancel event during an upload, checked by the read loop in getProgressUpload, and
     * reset when that Single finishes.
     */
    private Boolean forceCloseUpload = false;

    private Observable<Integer> getProgressDownload(FileModel fileModel, File file, InputStream is) {
        return Observable.create(emitter -> {
            // The total comes from the item's server metadata, not from the stream.
            long fileSize = fileModel.size;
            try {
                outputStream = new FileOutputStream(file);
                byte[] buff = new byte[4096];
                long downloaded = 0;

                while (true) {
                    int read = is.read(buff);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buff, 0, read);
                    downloaded += read;

                    // Example: a size of 1,000,000 gives a divisor of 10,000, so after 250,000
                    // bytes the progress is 25. Files under 100 bytes report 100 at once, which
                    // also avoids dividing by zero when fileSize / 100 is 0.
                    long progress = fileSize >= 100 ? downloaded / (fileSize / 100) : 100;
                    NotificaionUtil.getInstance(getApplication()).showNotificationProgress(true, (int) progress, fileModel.name);
                }
                // Completion is signalled only after the whole stream is read and flushed; the
                // finally block closes the stream on success and on error.
                outputStream.flush();
                if (!emitter.isDisposed()) {
                    emitter.onComplete();
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
            } finally {
                try {
                    if (outputStream != null) {
                        outputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (!emitter.isDisposed()) {
                        emitter.onError(e);
                    }
                }
            }
        });
    }

    /**
     * The caller must put local paths into fileUpload before calling, because an empty queue
     * returns at once. While an upload runs the call returns early, since checkUploadFinish starts
     * the next entry. fileModel is the destination folder, and null means the root.
     */
    public void uploadFile(FileModel fileModel) {
        if (fileUpload.isEmpty()) {
            return;
        }
        String path = fileUpload.get(0);
        if (!fileUpload.contains(path)) {
            fileUpload.add(path);
        }
        if (isUploading()) {
            return;
        }
        isUploading.setValue(true);
        fileUpload.add(path);
        createSessionUpload(path, fileModel);
    }

    /**
     * url is the upload session path from createSessionUpload. The file is read fully into memory
     * and then sent in one request, and every outcome ends in checkUploadFinish so the queue
     * advances.
     */
    public void readFile(String url, String path, FileModel fileModel) {
        File file = new File(path);
        NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, 0, file.getName());
        compositeDisposable.add(getProgressUpload(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requestBody -> {
                    RetrofitUtils.create("https://api.onedrive.com", OneDriveRequest.class)
                    .uploadFileLarge(url, requestBody)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        // 201 means the item was created. The returned item is appended to the
                        // listing while its folder is shown, and the notification is set to 100.
                        if (response.code() == 201) {
                            if (TextUtils.equals(fileModel == null ? null : fileModel.id, shownFolderId)) {
                                List<FileModel> lst = lstFiles.getValue();
                                lst.add(response.body());
                                lstFiles.setValue(lst);
                            }
                            NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, 100, file.getName());
                        } else {
                            NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(false, file.getName());
                        }
                        checkUploadFinish(path,fileModel);
                    },e -> {
                        NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(false, file.getName());
                        checkUploadFinish(path,fileModel);
                    });
                },e->{
                    NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(false, file.getName());
                    checkUploadFinish(path,fileModel);
                }));
    }

    /**
     * The destination is the target folder's path relative to the drive root, then a separator,
     * then the file name. Example: a null fileModel with "/sdcard/a.pdf" gives "/a.pdf", and a
     * folder "Work" whose parent path is "/drive/root:" gives "Work/a.pdf".
     */
    private void createSessionUpload(String path, FileModel fileModel) {
        File file = new File(path);
        String folder;
        if(fileModel == null) {
            folder = "";
        }else {
            folder = fileModel.parentReference.path.replace("/drive/root:", "") + "/" + fileModel.name;
        }

        RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                .createSessionUpload(folder + File.separator + file.getName())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    if (response.code() == 200) {
                        // The host prefix is stripped from the session URL so the remaining path
                        // and query can be sent through the client that readFile builds for that
                        // same host.
                        String url = response.body().uploadUrl.replace("https://api.onedrive.com", "");
                        readFile(url, path,fileModel);
                    } else {
                        checkUploadFinish(path, fileModel);
                    }
                }, e -> {
                    checkUploadFinish(path, fileModel);
                });
    }

    /**
     * Called only from a cancel event; the response code and error message are read and then
     * discarded.
     */
    private void deleteSessionUpload() {
        RetrofitUtils.create("https://sn3302.up.1drv.com/", OneDriveRequest.class)
                .deleteSessionUpload()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                            response.code();
                        }, e -> {
                            e.getMessage();
                        }
                );
    }

    /**
     * Removes every queue entry equal to path (String.equals), so duplicates of the finished path
     * go too. The next head is uploaded to the same fileModel destination.
     */
    private void checkUploadFinish(String path, FileModel fileModel) {
        isUploading.setValue(false);
        forceCloseUpload = false;
        for (int i = fileUpload.size() - 1; i >= 0; i--) {
            if (fileUpload.get(i).equals(path)) {
                fileUpload.remove(i);
            }
        }
        if (!fileUpload.isEmpty()) {
            isUploading.setValue(true);
            createSessionUpload(fileUpload.get(0),fileModel);
        }
    }

    // Reads the whole file into a request body while reporting progress; stops early when the upload is cancelled.
    private Single<RequestBody> getProgressUpload(File file) {
        // The whole file is buffered in memory before it is sent. Notifications are posted only
        // below 100, which leaves 100 to readFile's success branch. The flag is reset at the end
        // so the next upload starts uncancelled.
        return Single.create(emitter -> {
            RequestBody requestBody;
            try {
                long fileSize = file.length();
                InputStream fis = new FileInputStream(file);
                ByteArrayOutputStream content = new ByteArrayOutputStream();
                byte[] buff = new byte[4096];
                int read = 0;
                long downloaded = 0;
                // The cancel flag is checked once per 4096-byte chunk, so a cancel takes effect
                // within one read.
                while (read != -1 && !forceCloseUpload) {
                    read = fis.read(buff);
                    if (read > 0) {
                        content.write(buff, 0, read);
                    }
                    downloaded += read;
                    long progress = fileSize >= 100 ? downloaded / (fileSize / 100) : 100;
                    if (progress < 100) {
                        NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, (int) progress, file.getName());
                    }
                }
                fis.close();
                requestBody = RequestBody.create(MediaType.parse("application/octet-stream"), content.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
                if (!emitter.isDisposed()) {
                    emitter.onError(e);
                }
                requestBody = null;
            }
            if (forceCloseUpload) {
                if (!emitter.isDisposed()) {
                    emitter.onError(null);
                }
            } else {
                if (!emitter.isDisposed()) {
                    emitter.onSuccess(requestBody);
                }
            }
            forceCloseUpload = false;
        });
    }

    /**
     * A null parent id becomes the "root" alias. The new folder is inserted at index 0 so it
     * appears first, and a response without a body is reported through response.message().
     */
    public void createSubFolder(String id, String name, BaseResponse.OnAuthErrorListener listener) {
        if (id == null) {
            id = "root";
        }
        RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                .createFolder(id, new CreateFolderRequest(name))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                    if (response.body() != null) {
                        List<FileModel> lst = lstFiles.getValue();
                        lst.add(0, response.body());
                        lstFiles.setValue(lst);
                    } else {
                        listener.error(response.message());
                    }
                }, e -> {
                    listener.error(e.getMessage());
                });
    }

    public void renameFile(FileModel fileModel, String newFileName, BaseResponse.OnAuthListener listener) {
        // Keeps the original extension. Example: renaming "report.pdf" to "final" sends
        // "final.pdf", while a name without an extension is sent unchanged.
        String exten = FilenameUtils.getExtension(fileModel.name);
        if (!TextUtils.isEmpty(exten)) {
            newFileName += "." + exten;
        }
        RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                .renameFile(fileModel.id, new RenameFileRequest(newFileName))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                    FileModel file = response.body();
                    if (file != null) {
                        List<FileModel> lst = lstFiles.getValue();
                        // Only the name of the first local entry with the same id is updated, then
                        // the list is set again so observers refresh.
                        for (FileModel model : lst) {
                            if (model.id.equals(file.id)) {
                                model.name = file.name;
                                break;
                            }
                        }
                        lstFiles.setValue(lst);
                        listener.success(response.code());
                    } else {
                        listener.error(response.message());
                    }
                }, e -> {
                    listener.error(e.getMessage());
                });
    }

    public void deleteFile(String id, BaseResponse.OnAuthListener listener) {
        RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                .deleteFile(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                    // 204 is treated as success; only then is the first match, searching from the
                    // end, removed from the local list.
                    if (response.code() == 204) {
                        List<FileModel> lst = lstFiles.getValue();
                        for (int i = lst.size() - 1; i >= 0; i--) {
                            if (lst.get(i).id.equals(id)) {
                                lst.remove(i);
                                break;
                            }
                        }
                        lstFiles.setValue(lst);
                        listener.success(response.code());
                    } else {
                        listener.error(response.message());
                    }
                }, e -> {
                    listener.error(e.getMessage());
                });
    }

    /**
     * On success with a non-empty web URL, the URL is copied to the clipboard and a toast is
     * shown; failures and missing links show nothing.
     */
    public void getLinkShareFile(String id) {
        RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                .getLinkShareFile(id, new ShareFileRequest())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                    if (response != null && response.body() != null) {
                        if (response.body().getLink() != null && !TextUtils.isEmpty(response.body().getLink().getWebUrl())) {
                            Toast.makeText(application, application.getString(R.string.link_coppied), Toast.LENGTH_SHORT).show();
                            Toolbox.copyText(application, response.body().getLink().getWebUrl());
                        }
                    }
                }, e -> {
                });
    }

    /**
     * model is the destination folder, passed with rootResponse into the request. A copy succeeds
     * with 202 (accepted) and a move with 200. Other statuses do not call the listener, while
     * transport errors report false.
     */
    public void pasteFile(FileModel model, CallBackItemListener<Boolean> listener ) {
        if (action == FileAction.Copy) {
            RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                    .copyFile(fileSelect.getValue().id,new CopyRequest(model,rootResponse))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> isLoading.postValue(true))
                    .doFinally(() -> isLoading.postValue(false))
                .subscribe(response -> {
                    if (response.code() == 202) {
                        if(listener != null)
                        listener.onListener(true);
                    }
                }, e -> {
                    if(listener != null)
                    listener.onListener(false);
                });

        }else if (action == FileAction.Cut){
            RetrofitUtils.create("https://graph.microsoft.com/v1.0/", OneDriveRequest.class)
                    .moveFile(fileSelect.getValue().id,new MoveRequest(fileSelect.getValue().name,model,rootResponse))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(disposable -> isLoading.postValue(true))
                    .doFinally(() -> isLoading.postValue(false))
                    .subscribe(response -> {
                        if (response.code() == 200) {
                            if(listener != null)
                            listener.onListener(true);
                        }
                    }, e -> {
                        if(listener != null)
                            listener.onListener(false);
                    });
        }

    }

    @Override
    public void notifyAction(Object object) {
        if (object instanceof EvbProgressCancel) {
            if (isDownloading() && outputStream != null) {
                try {
                    outputStream.flush();
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (isUploading()) {
                deleteSessionUpload();
                forceCloseUpload = true;
            }
        }
    }

    public void logout() {
        OneDriveHelper.getInstance().setiAuthenticationResult(null);
    }
}
