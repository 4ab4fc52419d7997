/*
 * Local storage picker that starts at the external storage root. It browses by posting folder
 * paths to FileManagerViewModel, whose listings feed FileManagerAdapter. The intent action picks
 * the mode. Single choose returns one path as the activity result. Open file posts an EvbOpenFile
 * event through ObserverUtils instead. Multi choose collects a selection shown with a count title
 * and a Done button, and returns every file under the chosen paths. Back first leaves selection
 * mode, then goes up through the parent entry, and only then closes the activity.
 */
package com.cloud.filecloudmanager.activity.fileManager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.cloud.filecloudmanager.R;
import com.cloud.filecloudmanager.activity.BaseCloudActivity;
import com.cloud.filecloudmanager.databinding.ActivityFileManagerBinding;
import com.cloud.filecloudmanager.listener.ObserverUtils;
import com.cloud.filecloudmanager.listener.eventModel.EvbOpenFile;

import java.util.ArrayList;
import java.util.List;

public class FileManagerCloudActivity extends BaseCloudActivity<ActivityFileManagerBinding> {

    /**
     * Intent actions; an empty or different action leaves both mode flags false, giving
     * single-choose behaviour.
     */
    public static final String SINGLE_CHOOSE = "single choose";
    public static final String MULTI_CHOOSE = "multi choose";
    public static final String OPEN_FILE = "open file";

    private FileManagerAdapter mAllFileAdapter;
    private FileManagerViewModel allFileViewModel;
    private boolean selectAll;
    private boolean multiChoose;
    private boolean openFile;
    /**
     * Shared by reference with the adapter, so it is only ever changed in place with clear, add
     * and remove, never reassigned.
     */
    private List<String> lstUrlSelect = new ArrayList<>();
    private String fileNameFolder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void initListener() {

        // Paths are expanded through getAllFileWithUrl, so a plain file yields itself and a folder
        // yields every file beneath it. The result goes back under "list file select".
        binding.btnDone.setOnClickListener(v -> {
            if (lstUrlSelect.isEmpty()) {
                toast(getString(R.string.error_choose_least_item));
            } else {
                // Expand selected folders into all the files they contain
                List<String> lstFileSelect = new ArrayList<>();
                for (String url : lstUrlSelect) {
                    lstFileSelect.addAll(FileManagerViewModel.getAllFileWithUrl(url));
                }
                Intent intent = new Intent();
                intent.putExtra("list file select", (ArrayList<String>) lstFileSelect);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        binding.ivBack.setOnClickListener(v -> onBackPressed());
    }


    @Override
    public void onBackPressed() {
        List<FileManagerModel> lstData = allFileViewModel.getLstFile().getValue();
        // getValue can be unboxed here because the view model starts this flag at false.
        if (allFileViewModel.getIsSelectFile().getValue()) {
            allFileViewModel.setIsSelectFile(false);
        } else if (lstData != null && lstData.size() != 0) {
            FileManagerModel first = lstData.get(0);
            // A parent entry at index 0 means the current folder is not the root, so back moves up
            // one level. A folder named "0" gets the internal storage title.
            if (first.isParentFolder) {
                allFileViewModel.setUrl(first.path);
                String fileName = "0".equals(first.fileName) ? getString(R.string.internal_storage) : first.fileName;
                fileNameFolder = fileName;
                setTitleToolbar(fileName);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void initView() {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_background));

        if (getIntent() != null && !TextUtils.isEmpty(getIntent().getAction())) {
            multiChoose = getIntent().getAction().equals(MULTI_CHOOSE);
            openFile = getIntent().getAction().equals(OPEN_FILE);
        }


        allFileViewModel = new ViewModelProvider(this).get(FileManagerViewModel.class);
        // Observer chain: a posted path triggers a listing, and the posted listing replaces the
        // adapter rows. The listing itself runs on the main thread inside this observer.
        allFileViewModel.getUrl().observe(this, s -> allFileViewModel.getListFileWithUrl(s));
        allFileViewModel.getLstFile().observe(this, lstFile -> mAllFileAdapter.addAll(lstFile));
        // Leaving selection mode, whether by Back or by deselecting the last file, empties the
        // selection and redraws the marks.
        allFileViewModel.getIsSelectFile().observe(this, isSelectFile -> {
            if (isSelectFile) {
                binding.btnDone.setVisibility(View.VISIBLE);
            } else {
                binding.btnDone.setVisibility(View.GONE);
            }
            if (!isSelectFile) {
                lstUrlSelect.clear();
                mAllFileAdapter.updateItemView();
                setTitleToolbar(fileNameFolder != null ? fileNameFolder : getString(R.string.internal_storage));
            }
        });

        setTitleToolbar(getResources().getString(R.string.internal_storage));
        // The lstFile observer above uses mAllFileAdapter, created here. It can do so because
        // lstFile holds no value until the first path is posted at the end of initData.
        initData();
    }

    @Override
    protected void initData() {
        mAllFileAdapter = new FileManagerAdapter(new ArrayList<>(), lstUrlSelect, new FileManagerAdapter.ItemFileClick() {
            @Override
            public void onItemFileClickListener(FileManagerModel fileManagerModel, int position) {
                // Folder rows open only outside selection mode, and any leftover selection is
                // dropped on entering the new folder. In selection mode, folder taps match neither
                // branch and do nothing.
                if (fileManagerModel.isFolder && !allFileViewModel.getIsSelectFile().getValue()) {
                    lstUrlSelect.clear();
                    allFileViewModel.setUrl(fileManagerModel.path);
                    String fileName = "0".equals(fileManagerModel.fileName) ? getString(R.string.internal_storage) : fileManagerModel.fileName;
                    fileNameFolder = fileName;
                    setTitleToolbar(fileName);
                } else if (!fileManagerModel.isParentFolder && !fileManagerModel.isFolder) {
                    // Toggle the file in the selection
                    boolean addSelect = true;
                    if (!lstUrlSelect.isEmpty()) {
                        for (String url : lstUrlSelect) {
                            if (url.equals(fileManagerModel.path)) {
                                // Removing inside the for-each loop is followed at once by break,
                                // so iteration never continues over the changed list.
                                lstUrlSelect.remove(fileManagerModel.path);
                                addSelect = false;
                                break;
                            }
                        }
                    }
                    if (addSelect) {
                        lstUrlSelect.add(fileManagerModel.path);
                    }
                    // Single-choose and open-file modes act on the tapped file at once. The
                    // selection is then cleared because these modes never enter selection mode.
                    if (!multiChoose) {
                        if (openFile) {
                            ObserverUtils.getInstance().notifyObservers(new EvbOpenFile(fileManagerModel.path));
                        } else {
                            ArrayList<String> lstFileSelect = new ArrayList<>();
                            lstFileSelect.add(fileManagerModel.path);
                            Intent intent = new Intent();
                            intent.putExtra("list file select", lstFileSelect);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                        lstUrlSelect.clear();
                    } else {
                        // Title shows selected over selectable entries, e.g. "2/7" with two files
                        // picked in a folder of seven entries plus a parent row.
                        setTitleToolbar(lstUrlSelect.size() + "/" + mAllFileAdapter.getItemCountNotParent());
                        // Turns selection mode on while anything is selected; reaching zero turns
                        // it off, which runs the clearing observer.
                        allFileViewModel.setIsSelectFile(!lstUrlSelect.isEmpty());
                        mAllFileAdapter.notifyItemChanged(position);
                    }

                }
            }

            @Override
            public void onItemFileLongclickListener(FileManagerModel fileManagerModel, int position) {

            }
        });
        binding.rcvAllFile.setAdapter(mAllFileAdapter);
        // Posted rather than set, so the first listing arrives on a later main-thread pass.
        allFileViewModel.setUrl(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    private void setTitleToolbar(String title) {
        if (!TextUtils.isEmpty(title)) {
            binding.tvTitle.setText(title);
        }
    }

    @Override
    protected ActivityFileManagerBinding viewBinding() {
        return ActivityFileManagerBinding.inflate(LayoutInflater.from(this));
    }
}
