/*
 * Turns a local directory into FileManagerModel rows for the file browser and publishes them
 * through LiveData. getListFileWithUrl keeps folders and files with a recognised type. It drops
 * hidden entries unless the "is show file hidden" preference is on, sorts folders before files and
 * each group by name, and prepends a parent entry except at the storage root. getAllFileWithUrl is
 * a static recursive walk that collects the file paths under a path. Every setter uses postValue,
 * so observers receive changes on a later main-thread pass.
 */
package com.cloud.filecloudmanager.activity.fileManager;

import android.app.Application;
import android.os.Environment;
import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.cloud.filecloudmanager.cloud.BaseViewModel;
import com.cloud.filecloudmanager.utlis.FileConfig;
import com.cloud.filecloudmanager.utlis.PreferencesHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FileManagerViewModel extends BaseViewModel {
    private MutableLiveData<String> url = new MutableLiveData<>();
    private MutableLiveData<List<FileManagerModel>> lstFile = new MutableLiveData<>();
    /**
     * Starts at false so the activity's unboxing getValue calls never meet null.
     */
    private MutableLiveData<Boolean> isSelectFile = new MutableLiveData<>(false);
    private Application application;

    public FileManagerViewModel(Application application) {
        super(application);
        this.application = application;
    }

    public MutableLiveData<Boolean> getIsSelectFile() {
        return isSelectFile;
    }

    public void setIsSelectFile(boolean isSelectFile) {
        this.isSelectFile.postValue(isSelectFile);
    }

    public MutableLiveData<String> getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url.postValue(url);
    }

    public MutableLiveData<List<FileManagerModel>> getLstFile() {
        return lstFile;
    }

    /**
     * Runs synchronously on the calling thread, and only the finished list is posted. A missing
     * path, or one that cannot be listed, posts an empty listing, still with a parent entry when
     * one applies.
     */
    public void getListFileWithUrl(String localPath) {
        List<FileManagerModel> lstFile = new ArrayList<>();
        File file = new File(localPath);

        if (file.exists()) {
            if (file.listFiles() != null) {
                for (File f : file.listFiles()) {

                    FileManagerModel fileManagerModel = new FileManagerModel();
                    fileManagerModel.path = f.getPath();
                    fileManagerModel.fileName = f.getName();
                    fileManagerModel.fileSize = f.length();
                    fileManagerModel.timeCreate = f.lastModified();
                    fileManagerModel.isFolder = f.isDirectory();
                    fileManagerModel.isHidden = f.isHidden();

                    if (f.isDirectory()) {
                        File fileItem = new File(fileManagerModel.path);
                        // Counts every child, including hidden and untyped ones that the listing
                        // itself would leave out.
                        if (file.exists() && fileItem.listFiles() != null) {
                            fileManagerModel.numberFileChild = fileItem.listFiles().length;
                        }
                    }
                    // Files whose path gives an empty type from FileConfig are left out; folders
                    // are always kept, subject to the hidden filter.
                    if (f.isDirectory() || !TextUtils.isEmpty(FileConfig.getFileType(f.getPath()))) {
                        if (PreferencesHelper.getBoolean("is show file hidden", false)) {
                            lstFile.add(fileManagerModel);
                        } else if (!f.isHidden()) {
                            lstFile.add(fileManagerModel);
                        }
                    }
                }
            }

        }

        // Sort by name, then stably move folders ahead of files
        Collections.sort(lstFile, (o1, o2) -> o1.fileName.compareTo(o2.fileName));
        // Collections.sort is stable, so this second pass keeps the name order inside each group.
        // Example: [c, b.txt, a] with a and c as folders becomes a, c, b.txt. Names compare
        // case-sensitively, so "Zeta" sorts before "alpha".
        Collections.sort(lstFile, (o1, o2) -> Boolean.compare(o2.isFolder, (o1.isFolder)));
        // The root is matched by exact string equality with the external storage path, and the
        // parent entry goes to index 0, where the adapter and the Back handling look for it.
        if (!localPath.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            File parentFile = file.getParentFile();
            if (parentFile != null && parentFile.exists()) {
                lstFile.add(0, new FileManagerModel(parentFile.getName(), parentFile.getPath(), true));
            }
        }
        this.lstFile.postValue(lstFile);

    }

    /**
     * Returns the file paths found by recursing through subfolders. A plain file returns just its
     * own path, a missing path returns an empty list, and a folder whose listing is null is
     * returned as its own path.
     */
    public static List<String> getAllFileWithUrl(String localPath) {
        List<String> lstFile = new ArrayList<>();
        File file = new File(localPath);

        if (file.exists()) {
            if (file.listFiles() != null) {
                for (File f : file.listFiles()) {
                    if (f.isDirectory()) {
                        lstFile.addAll(getAllFileWithUrl(f.getPath()));
                    } else {
                        lstFile.add(f.getPath());
                    }
                }
            } else {
                lstFile.add(file.getPath());
            }
        }
        return lstFile;
    }


}
