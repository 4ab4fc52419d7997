/*
 * Keeps one database instance as a process-wide singleton and stores FileInfo records as recent or
 * favorite entries for a path. Writes go through executeTransaction. Queries filter on the "Path"
 * and "type" field names, so those strings must match FileInfo's field names. One path can have a
 * recent record and a favorite record; renameSaveItem moves both to a new path, and deleteSaveItem
 * removes both.
 */
package com.pelveno.viewer.pdftool.reader.document.database;

import android.content.Context;

import com.pelveno.viewer.pdftool.reader.document.model.FileInfo;

import java.util.List;

import unnamed.Realm;
import unnamed.RealmQuery;
import unnamed.RealmResults;

public class RealmManager {
    public static RealmManager mRealmManager = null;
    public Realm mRealm;

    public Realm getRealm() {
        return mRealm;
    }

    public void setRealm(Realm mRealm) {
        this.mRealm = mRealm;
    }

    /**
     * Initializes the database library with the given context before opening the default instance;
     * getInstance reaches this only once.
     */
    public RealmManager(Context c) {
        Realm.init(c);
        mRealm = Realm.getDefaultInstance();
    }

    /**
     * Creates the instance lazily. Only the context from the first call is used, and contexts
     * passed later are ignored.
     */
    public static RealmManager getInstance(Context c) {
        if (mRealmManager == null) {
            mRealmManager = new RealmManager(c);
        }

        return mRealmManager;
    }

    public void addItemPDF(final FileInfo fileInfo) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Inserts the record or updates its stored copy, inside a single transaction.
                mRealm.copyToRealmOrUpdate(fileInfo);
            }
        });
    }

    /**
     * Returns the records of one type: 0 for recent, 1 for favorite.
     */
    public List<FileInfo> getAllItemPDF(int type) {
        mRealm.beginTransaction();
        RealmQuery<FileInfo> df = mRealm.where(FileInfo.class);
        df.equalTo("type", type);
        List<FileInfo> listPDF = df.findAll();
        mRealm.commitTransaction();
        return listPDF;
    }

    /**
     * Returns true when at least one favorite record has the same path as fileInfo; fileInfo's
     * other fields are ignored.
     */
    public boolean checkFavoritePDF(FileInfo fileInfo) {
        mRealm.beginTransaction();
        RealmQuery<FileInfo> df = mRealm.where(FileInfo.class);
        df.equalTo("Path", fileInfo.getPath());
        df.equalTo("type", FileInfo.TYPE_FAVORITE);
        List<FileInfo> listPDF = df.findAll();
        mRealm.commitTransaction();
        return listPDF.size() != 0;
    }

    public void removeFavoritePDF(final FileInfo fileInfo) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<FileInfo> df = realm.where(FileInfo.class);
                df.equalTo("Path", fileInfo.getPath());
                df.equalTo("type", FileInfo.TYPE_FAVORITE);
                RealmResults result = df.findAll();
                result.deleteAllFromRealm();
            }
        });
    }

    /**
     * Moves the recent and favorite records of oldFile's path onto newFile, stamping each with the
     * current time in seconds (5,250 ms gives 5). newFile is stored once for each type found, and
     * setType rebuilds its key, so newFile's path must already be set. If oldFile has neither
     * record, nothing is written.
     */
    public void renameSaveItem(final FileInfo oldFile,final FileInfo newFile) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<FileInfo> df = mRealm.where(FileInfo.class);
                df.equalTo("Path", oldFile.getPath());
                df.equalTo("type", FileInfo.TYPE_RECENT);
                RealmResults<FileInfo> listRecentPDF = df.findAll();
                if (listRecentPDF.size() > 0) {
                    listRecentPDF.deleteAllFromRealm();
                    newFile.setTimeAdd(System.currentTimeMillis() / 1000);
                    newFile.setType(FileInfo.TYPE_RECENT);
                    mRealm.copyToRealmOrUpdate(newFile);
                }
                RealmQuery<FileInfo> df2 = mRealm.where(FileInfo.class);
                df2.equalTo("Path", oldFile.getPath());
                df2.equalTo("type", FileInfo.TYPE_FAVORITE);
                RealmResults<FileInfo> listFavoritePDF = df2.findAll();
                if (listFavoritePDF.size() > 0) {
                    listFavoritePDF.deleteAllFromRealm();
                    newFile.setTimeAdd(System.currentTimeMillis() / 1000);
                    newFile.setType(FileInfo.TYPE_FAVORITE);
                    mRealm.copyToRealmOrUpdate(newFile);
                }
            }
        });
    }

    /**
     * Removes every record with this path, whatever its type, so the recent and favorite entries
     * both go.
     */
    public void deleteSaveItem(final FileInfo fileInfo) {
        mRealm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                RealmQuery<FileInfo> df = realm.where(FileInfo.class);
                df.equalTo("Path", fileInfo.getPath());
                RealmResults result = df.findAll();
                result.deleteAllFromRealm();
            }
        });
    }
}
