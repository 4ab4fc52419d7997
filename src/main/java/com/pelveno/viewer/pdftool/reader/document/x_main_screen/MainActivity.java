package com.pelveno.viewer.pdftool.reader.document.x_main_screen;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelveno.viewer.pdftool.reader.document.BaseActivity;
import com.pelveno.viewer.pdftool.reader.document.x_pager_item_partial.FavoritePDFPartial;
import com.pelveno.viewer.pdftool.reader.document.x_pager_item_partial.ManagerPDFPartial;
import com.pelveno.viewer.pdftool.reader.document.x_pager_item_partial.RecentPDFPartial;
import com.pelveno.viewer.pdftool.reader.document.x_partial.BaseListPDFPartial;
import com.pelveno.viewer.pdftool.reader.document.x_utils.PermissionUtils;

/**
 * Home of the older reader: a search field and three tabs, all PDFs, recent and favourites.
 */
public class MainActivity extends BaseActivity {
    private static MainActivity instance;
    public ManagerPDFPartial managerPDFPartial;
    public RecentPDFPartial recentPDFPartial;
    public FavoritePDFPartial favoritePDFPartial;
    public EditText edtSearch;
    private BaseListPDFPartial[] tabs;

    public static MainActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        PermissionUtils.requestPermission(this);
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        };
        managerPDFPartial = new ManagerPDFPartial(this, scrollListener);
        recentPDFPartial = new RecentPDFPartial(this, scrollListener);
        favoritePDFPartial = new FavoritePDFPartial(this, scrollListener);
        tabs = new BaseListPDFPartial[]{managerPDFPartial, recentPDFPartial, favoritePDFPartial};

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        edtSearch = new EditText(this);
        edtSearch.setHint("Search");
        edtSearch.setSingleLine(true);
        root.addView(edtSearch);
        LinearLayout tabBar = new LinearLayout(this);
        FrameLayout pages = new FrameLayout(this);
        String[] titles = {"All PDF", "Recent", "Favorite"};
        for (int n = 0; n < tabs.length; n++) {
            final int tab = n;
            Button button = new Button(this);
            button.setText(titles[n]);
            button.setOnClickListener(v -> showTab(tab));
            tabBar.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            pages.addView(tabs[n]);
        }
        root.addView(tabBar);
        root.addView(pages, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
        showTab(0);

        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                for (BaseListPDFPartial partial : tabs) partial.searchInList(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showTab(int tab) {
        for (int n = 0; n < tabs.length; n++) tabs[n].setVisibility(n == tab ? View.VISIBLE : View.GONE);
    }

    /**
     * Reloads the three lists from the storage and the store.
     */
    public void updateData() {
        managerPDFPartial.updateListPDF();
        recentPDFPartial.setLVFilePDF();
        favoritePDFPartial.setLVFilePDF();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        updateData();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtils.MY_PERMISSIONS_REQUEST) updateData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) instance = null;
    }
}
