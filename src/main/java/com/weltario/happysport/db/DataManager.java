package com.weltario.happysport.db;

import com.weltario.happysport.db.bean.FitnessAction;
import com.weltario.happysport.db.bean.StepRecord;

import java.util.List;

import io.realm.Realm;

/**
 * Local records: downloaded fitness-action files and the daily step records. Inserts upsert by
 * primary key.
 */
public class DataManager {
    private final RealmHelper realmHelper;

    public DataManager(RealmHelper realmHelper) {
        this.realmHelper = realmHelper;
    }

    public List<FitnessAction> queryFitnessActionListByCourseId(Long courseId) {
        return realmHelper.getRealm().where(FitnessAction.class).equalTo("courseId", courseId).findAll();
    }

    public void insertFitnessActionRecord(final FitnessAction fitnessAction) {
        realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.copyToRealmOrUpdate(fitnessAction);
            }
        });
    }

    public List<StepRecord> queryStepRecordList(long master, String dateTag) {
        return realmHelper.getRealm().where(StepRecord.class).equalTo("master", master)
                .equalTo("dateTag", dateTag).findAll();
    }

    /** Every daily record of master, one per day. */
    public List<StepRecord> queryStepRecordList(long master) {
        return realmHelper.getRealm().where(StepRecord.class).equalTo("master", master).findAll();
    }

    public StepRecord queryStepRecord(long id) {
        return realmHelper.getRealm().where(StepRecord.class).equalTo("id", id).findFirst();
    }

    /**
     * A record with id 0 is new: it gets the next free key, so each day keeps its own record.
     * Any other id replaces the stored record with that id.
     */
    public void insertStepRecord(final StepRecord stepRecord) {
        realmHelper.getRealm().executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                if (stepRecord.getId() == 0L) {
                    Number maxId = realm.where(StepRecord.class).max("id");
                    stepRecord.setId(maxId == null ? 1L : maxId.longValue() + 1);
                }
                realm.copyToRealmOrUpdate(stepRecord);
            }
        });
    }

    public void closeRealm() {
        realmHelper.close();
    }
}
