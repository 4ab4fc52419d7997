/*
 * Backs a Google Drive file browser: it lists a folder's contents into lstFiles and runs delete,
 * rename, copy, cut-and-paste, share-link and folder creation through DriveServiceHelper, patching
 * the cached list in place on success. Downloads and uploads are queued in fileDownload and
 * fileUpload and run one at a time, guarded by isDownloading and isUploading, with progress shown
 * as notifications. The object registers with ObserverUtils when created and unregisters in
 * onCleared. It uses this both to announce finished downloads and to hear cancel events, and
 * isLoading is raised around each remote call.
 */
package com.cloud.filecloudmanager.cloud.googleDrive;

import android.app.Application;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.cloud.filecloudmanager.R;
import com.cloud.filecloudmanager.cloud.BaseViewModel;
import com.cloud.filecloudmanager.cloud.FileAction;
import com.cloud.filecloudmanager.listener.CallBackItemListener;
import com.cloud.filecloudmanager.listener.ObserverInterface;
import com.cloud.filecloudmanager.listener.ObserverUtils;
import com.cloud.filecloudmanager.listener.eventModel.EvbDownloadSuccess;
import com.cloud.filecloudmanager.listener.eventModel.EvbProgressCancel;
import com.cloud.filecloudmanager.utlis.NotificaionUtil;
import com.cloud.filecloudmanager.utlis.Toolbox;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.api.services.drive.model.File;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.apache.commons.io.FilenameUtils;

public class GoogleDriveViewmodel extends BaseViewModel implements ObserverInterface {
    /**
     * Current folder listing; the mutating methods edit this list object and set it back, so
     * observers see the change.
     */
    public MutableLiveData<List<File>> lstFiles = new MutableLiveData<>();
    /**
     * Id of the folder last listed into lstFiles, null for the root.
     */
    private String shownFolderId;
    public MutableLiveData<Boolean> isLoading = new MutableLiveData<>(false);
    /**
     * Pending downloads; index 0 is started next once the running one ends.
     */
    public List<File> fileDownload = new ArrayList<>();
    /**
     * Local paths waiting to upload, consumed from index 0.
     */
    public List<String> fileUpload = new ArrayList<>();
    public MutableLiveData<Boolean> isDownloading = new MutableLiveData<>(false);
    public MutableLiveData<Boolean> isUploading = new MutableLiveData<>(false);
    public CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * File remembered for a later paste, with action telling whether pasteFile copies it or moves
     * it.
     */
    public MutableLiveData<File> fileSelect = new MutableLiveData<>();
    public FileAction action = FileAction.None;
    private Application application;
    private DriveServiceHelper driveServiceHelper;

    public GoogleDriveViewmodel(Application application) {
        super(application);
        this.application = application;
        driveServiceHelper = DriveServiceHelper.getInstance();
        ObserverUtils.getInstance().registerObserver(this);
    }

    /**
     * Disposing the subscriptions stops results from arriving after the screen is gone, and
     * unregistering stops this object from receiving events.
     */
    @Override
    protected void onCleared() {
        compositeDisposable.clear();
        ObserverUtils.getInstance().removeObserver(this);
        super.onCleared();
    }

    public boolean isDownloading() {
        if (isDownloading.getValue() == null) return false;
        return isDownloading.getValue();
    }

    public boolean isUploading() {
        if (isUploading.getValue() == null) return false;
        return isUploading.getValue();
    }

    /**
     * Lists on the io scheduler, then sets lstFiles on the main thread; isLoading goes true on
     * subscribe and false when the Single ends, whether it succeeds or fails.
     */
    public void getListFile(File file) {
        shownFolderId = file == null ? null : file.getId();
        compositeDisposable.add(getFileByFolder(file)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe(items -> lstFiles.setValue(items), throwable -> {}));
    }

    /**
     * Deletes remotely, then removes the first entry with a matching id, scanning from the end,
     * and reports the outcome to listener; lstFiles is left untouched on failure.
     */
    public void deleteFile(String fileId, CallBackItemListener<Boolean> listener) {
        isLoading.postValue(true);
        driveServiceHelper.deleteFile(fileId)
                .addOnSuccessListener((unused) -> {

                    List<File> files = lstFiles.getValue();
                    for (int i = files.size() - 1; i >= 0; i--) {
                        if (files.get(i).getId().equals(fileId)) {
                            files.remove(i);
                            break;
                        }
                    }

                    lstFiles.setValue(files);

                    isLoading.postValue(false);
                    if (listener != null) {
                        listener.onListener(true);
                    }
                })
                .addOnFailureListener(e -> {
                    isLoading.postValue(false);
                    if (listener != null) {
                        listener.onListener(false);
                    }
                });
    }

    /**
     * Only the loading flag and listener react here; the shown list is not changed.
     */
    public void copyFile(String idNewParent,String nameFile, String idFolderNew, CallBackItemListener<Boolean> listener) {
        isLoading.postValue(true);
        driveServiceHelper.copyFile(idNewParent,nameFile, idFolderNew)
                .addOnSuccessListener((unused) -> {
                    isLoading.postValue(false);
                    if (listener != null) {
                        listener.onListener(true);
                    }
                })
                .addOnFailureListener(e -> {
                    isLoading.postValue(false);
                    if (listener != null) {
                        listener.onListener(false);
                    }
                });
    }

    /**
     * On success it renames the matching entry inside the cached list in place, then reassigns the
     * same list so observers are notified.
     */
    public void renameFile(File file, String newName, CallBackItemListener<Boolean> listener) {
        isLoading.postValue(true);
        driveServiceHelper.renameFile(file, newName).addOnSuccessListener((unused) -> {
            List<File> files = lstFiles.getValue();
            for (File f : files) {
                if (f.getId().equals(file.getId())) {
                    f.setName(newName);
                    break;
                }
            }
            lstFiles.setValue(files);
            isLoading.postValue(false);
            if (listener != null) {
                listener.onListener(true);
            }
        }).addOnFailureListener(e -> {
            isLoading.postValue(false);
            if (listener != null) {
                listener.onListener(false);
            }
        });
    }

    /**
     * A blocking listing wrapped in a Single; it keeps folders and any file whose mime type maps
     * to a non-empty type, dropping the rest.
     */
    private Single<List<File>> getFileByFolder(File parentFolder) {
        return Single.create(emitter -> {
            List<File> arrayList = new ArrayList<>();

            List<File> listFile = driveServiceHelper.getListFileById(parentFolder);
            for (File file : listFile) {
                String type = Toolbox.getFileTypeGoogleDrive(file.getMimeType());
                if (type.equals("folder")) {
                    arrayList.add(file);
                } else {
                    if (!TextUtils.isEmpty(type)){
                        arrayList.add(file);
                    }
                }
            }

            // Folders first
            Collections.sort(arrayList, (o1, o2) -> {
                boolean isFolder1 = Toolbox.getFileTypeGoogleDrive(o1.getMimeType()).equals("folder");
                boolean isFolder2 = Toolbox.getFileTypeGoogleDrive(o2.getMimeType()).equals("folder");
                // Collections.sort is stable, so entries of the same kind keep the order the
                // service returned; a folder sorts before a file because with o1 a folder and o2 a
                // file, Boolean.compare(false, true) is negative.
                if (isFolder1 == isFolder2) {
                    return Boolean.compare(isFolder2, isFolder1);
                } else {
                    return Boolean.compare(isFolder2, isFolder1);
                }
            });

            emitter.onSuccess(arrayList);
        });
    }

    /**
     * Makes the file public on the io thread, then emits the webViewLink already held on the
     * passed File. It copies that link to the clipboard with a toast when the link is non-empty.
     */
    public void getShareLink(File file) {
        compositeDisposable.add(Single.create(emitter -> {
                    driveServiceHelper.setLinkSharePublic(file.getId());
                    emitter.onSuccess(file.getWebViewLink());
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe((d) -> isLoading.postValue(true))
                .doFinally(() -> isLoading.postValue(false))
                .subscribe((result) -> {
                    if (!TextUtils.isEmpty(result.toString())) {
                        Toast.makeText(application, application.getString(R.string.link_coppied), Toast.LENGTH_SHORT).show();
                        Toolbox.copyText(application, result.toString());
                    }
                }, throwable -> {}));
    }

    /**
     * A null parent passes a null parent id to createFolder. The new folder is put at index 0 of
     * the current list rather than re-sorted.
     */
    public void createSubFolder(File parent, String folderName) {
        isLoading.postValue(true);
        driveServiceHelper.createFolder(folderName, parent == null ? null : parent.getId()).addOnSuccessListener(file -> {
            if (file != null) {
                List<File> files = lstFiles.getValue();
                files.add(0, file);
                lstFiles.setValue(files);
            }

            isLoading.postValue(false);
        }).addOnFailureListener(e -> {
            isLoading.postValue(false);
        });
    }

    /**
     * Builds the target as Download/folder_save/name plus extension under external storage and
     * rejects it if its canonical path leaves that folder. It queues the file and starts it only
     * when nothing else is downloading; otherwise checkDownloadFinish starts it later. setValue
     * means this must run on the main thread.
     */
    public void downloadFile(File fileDrive) {
        java.io.File dirSaveFile = new java.io.File(Environment.getExternalStorageDirectory() + java.io.File.separator + Environment.DIRECTORY_DOWNLOADS + java.io.File.separator + application.getString(R.string.folder_save));
        java.io.File fileSave = new java.io.File(dirSaveFile, fileDrive.getName() + DriveServiceHelper.getExtensionFileDownload(fileDrive));
        if (!dirSaveFile.exists()) {
            dirSaveFile.mkdirs();
        }
        if (!isInsideFolder(dirSaveFile, fileSave)) {
            NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(true, fileDrive.getName());
            return;
        }
        if (!fileDownload.contains(fileDrive)) {
            fileDownload.add(fileDrive);
        }
        if (isDownloading()) return;

        isDownloading.setValue(true);
        NotificaionUtil.getInstance(getApplication()).showNotificationProgress(true, 0, fileDrive.getName());
        driveServiceHelper.downloadFile(fileSave, fileDrive, (p) -> {
            NotificaionUtil.getInstance(getApplication()).showNotificationProgress(true, p.intValue(), fileDrive.getName());
        }).addOnSuccessListener(unused -> {
            // Observers get the saved local path through the shared observer bus before the next
            // queued download starts.
            ObserverUtils.getInstance().notifyObservers(new EvbDownloadSuccess(fileSave.getPath()));
            NotificaionUtil.getInstance(getApplication()).showNotificationProgress(true, 100, fileDrive.getName());
            checkDownloadFinish(fileDrive);
        }).addOnFailureListener(e -> {
            NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(true, fileDrive.getName());
            checkDownloadFinish(fileDrive);
        });
    }

    /**
     * The trailing separator stops a sibling prefix from passing: with dir /x/App, the file
     * /x/AppOther/a does not start with /x/App/, so the result is false. An IOException while
     * resolving also gives false.
     */
    private static boolean isInsideFolder(java.io.File dir, java.io.File file) {
        try {
            String base = dir.getCanonicalPath() + java.io.File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (java.io.IOException e) {
            return false;
        }
    }

    /**
     * Removes entries that are the same object as fileDrive, clears the flag, then starts whatever
     * is now first, chaining the queue until it is empty.
     */
    private void checkDownloadFinish(File fileDrive) {
        for (int i = fileDownload.size() - 1; i >= 0; i--) {
            File file = fileDownload.get(i);
            if (file == fileDrive) {
                fileDownload.remove(i);
            }
        }
        isDownloading.setValue(false);
        if (!fileDownload.isEmpty()) {
            downloadFile(fileDownload.get(0));
        }
    }

    /**
     * Takes the path at index 0 and does nothing when the queue is empty or an upload is already
     * running. On either outcome, checkUploadFinish moves on to the next path for the same
     * folderId.
     */
    public void uploadFile(String folderId) {
        if (fileUpload.isEmpty()) return;
        String path = fileUpload.get(0);
        if (!fileUpload.contains(path)) {
            fileUpload.add(path);
        }
        if (isUploading()) return;

        isUploading.setValue(true);
        fileUpload.add(path);
        java.io.File localFile = new java.io.File(path);
        String ext = "." + FilenameUtils.getExtension(localFile.getName());
        NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, 0, localFile.getName());
        driveServiceHelper.uploadFile(localFile, DriveServiceHelper.getMineTypeUpload(ext), folderId, p -> {
            NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, p.intValue(), localFile.getName());
        }).addOnSuccessListener(file -> {
            NotificaionUtil.getInstance(getApplication()).showNotificationProgress(false, 100, localFile.getName());
            checkUploadFinish(folderId, path);
            // The uploaded file is inserted at the top of the listing while its folder is shown.
            if (TextUtils.equals(folderId, shownFolderId)) {
                List<File> files = lstFiles.getValue();
                files.add(0, file);
                lstFiles.setValue(files);
            }
        }).addOnFailureListener(e -> {
            NotificaionUtil.getInstance(getApplication()).showNotificationResultFail(false, localFile.getName());
            checkUploadFinish(folderId, path);
        });
    }

    /**
     * Every entry equal to path is removed, so repeated entries of the same path all go at once;
     * calling uploadFile again continues until fileUpload is empty.
     */
    private void checkUploadFinish(String folderId, String path) {
        for (int i = fileUpload.size() - 1; i >= 0; i--) {
            String file = fileUpload.get(i);
            if (file.equals(path)) {
                fileUpload.remove(i);
            }
        }
        isUploading.setValue(false);
        if (!fileUpload.isEmpty()) {
            uploadFile(folderId);
        }
    }

    /**
     * Signs out, revokes the granted access and drops the shared DriveServiceHelper instance; the
     * two Google calls return tasks that are not awaited here.
     */
    public void logout() {
        GoogleSignInClient mGoogleSignInClient = GoogleSignIn.getClient(getApplication(), GoogleSignInOptions.DEFAULT_SIGN_IN);
        mGoogleSignInClient.signOut();
        mGoogleSignInClient.revokeAccess();
        DriveServiceHelper.clearInstance();
    }

    /**
     * Copies the remembered file into folderParent. For Cut, the source is then deleted after a
     * 300 ms delay posted through a Handler on the callback thread, and the delete result becomes
     * the listener result.
     */
    public void pasteFile(File folderParent, CallBackItemListener<Boolean> listener) {
        isLoading.postValue(true);
        driveServiceHelper.copyFile(fileSelect.getValue().getId(),fileSelect.getValue().getName(), folderParent == null ? null : folderParent.getId()).addOnSuccessListener(unused -> {
            if (action == FileAction.Copy) {
                isLoading.postValue(false);
                if (listener != null) {
                    listener.onListener(true);
                }
            } else if (action == FileAction.Cut) {
                new Handler().postDelayed(() -> {
                    deleteFile(fileSelect.getValue().getId(), res -> {
                        if (listener != null) {
                            listener.onListener(res);
                        }
                    });
                }, 300);
            }
        }).addOnFailureListener(e -> {
            isLoading.postValue(false);
            if (listener != null) {
                listener.onListener(false);
            }
        });
    }


    /**
     * A progress-cancel event cancels the running download through the helper; uploads are not
     * cancelled here.
     */
    @Override
    public void notifyAction(Object event) {
        if (event instanceof EvbProgressCancel) {
            if (isDownloading()) {
                driveServiceHelper.cancelDownloadProgress();
            }
            isUploading();
        }
    }
}
