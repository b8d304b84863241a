package com.weltario.happysport.db;

import io.realm.Realm;

/**
 * Owns one Realm instance on the default configuration that MApp sets up.
 */
public class RealmHelper {
    private final Realm mRealm;

    public RealmHelper() {
        mRealm = Realm.getDefaultInstance();
    }

    public Realm getRealm() {
        return mRealm;
    }

    public void close() {
        if (!mRealm.isClosed()) {
            mRealm.close();
        }
    }
}
