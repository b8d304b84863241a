/*
 * Each action is stored as one Realm object. DataManager finds all actions of a course through
 * courseId and upserts an action by its id, so saving the same action again overwrites all its
 * paths.
 */
package com.weltario.happysport.db.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Local files downloaded for one action of a course: Lottie JSON, audio, description audio and
 * video. The id is the action's id.
 */
public class FitnessAction extends RealmObject {
    /**
     * As primary key, a second insert with the same id replaces the whole stored record, including
     * paths that are null in the new object.
     */
    @PrimaryKey
    private long id;
    /**
     * Matched by DataManager.queryFitnessActionListByCourseId; several actions can share one
     * courseId.
     */
    private long courseId;
    private String gifJsonPath;
    private String audioPath;
    private String audioDesPath;
    /**
     * Realm takes column names from field names, so renaming this or any other field here changes
     * the stored schema.
     */
    private String vedioPath;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public String getGifJsonPath() {
        return gifJsonPath;
    }

    public void setGifJsonPath(String gifJsonPath) {
        this.gifJsonPath = gifJsonPath;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public String getAudioDesPath() {
        return audioDesPath;
    }

    public void setAudioDesPath(String audioDesPath) {
        this.audioDesPath = audioDesPath;
    }

    public String getVedioPath() {
        return vedioPath;
    }

    public void setVedioPath(String vedioPath) {
        this.vedioPath = vedioPath;
    }
}
