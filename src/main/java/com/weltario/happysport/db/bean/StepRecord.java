/*
 * A Realm object holding one owner's steps for one day, with the distance, calories and goal that
 * SportRecordRvAdapter shows for that day. DataManager looks records up by master and dateTag, by
 * master alone, or by id, and saves them with copyToRealmOrUpdate.
 */
package com.weltario.happysport.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * One local step record per day, tagged with the local date "yyyy-MM-dd". Saving one with id 0
 * gives it a fresh key (DataManager.insertStepRecord).
 */
public class StepRecord extends RealmObject {
    /**
     * 0 in a new object, which insertStepRecord reads as unsaved and replaces with the largest
     * stored id plus one; for example, stored ids 1 to 7 give 8.
     */
    @PrimaryKey
    private long id;
    /**
     * Compared as text, both in the day query and when the adapter sorts newest first, so the
     * zero-padded format has to stay the same for every record.
     */
    private String dateTag;
    /**
     * Owner id that every DataManager step query filters on, alone or together with dateTag.
     */
    private long master;
    private int stepNumber;
    private int cconsumeStepNumber;
    private int dailyGoal;
    /**
     * Shown as text through String.valueOf, as is calorie, so the row prints the raw double.
     */
    private double kilometre;
    private double calorie;
    private long createTime;
    private long updateTime;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDateTag() {
        return dateTag;
    }

    public void setDateTag(String dateTag) {
        this.dateTag = dateTag;
    }

    public long getMaster() {
        return master;
    }

    public void setMaster(long master) {
        this.master = master;
    }

    public int getStepNumber() {
        return stepNumber;
    }

    public void setStepNumber(int stepNumber) {
        this.stepNumber = stepNumber;
    }

    public int getCconsumeStepNumber() {
        return cconsumeStepNumber;
    }

    public void setCconsumeStepNumber(int cconsumeStepNumber) {
        this.cconsumeStepNumber = cconsumeStepNumber;
    }

    public int getDailyGoal() {
        return dailyGoal;
    }

    public void setDailyGoal(int dailyGoal) {
        this.dailyGoal = dailyGoal;
    }

    public double getKilometre() {
        return kilometre;
    }

    public void setKilometre(double kilometre) {
        this.kilometre = kilometre;
    }

    public double getCalorie() {
        return calorie;
    }

    public void setCalorie(double calorie) {
        this.calorie = calorie;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
