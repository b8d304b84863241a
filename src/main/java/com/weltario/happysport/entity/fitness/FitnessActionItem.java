package com.weltario.happysport.entity.fitness;

import java.io.Serializable;

/**
 * One exercise action of a course: the remote resources, and the local paths merged in after a
 * download. Passed between screens as a Serializable extra.
 */
public class FitnessActionItem implements Serializable {
    public long id;
    public long courseId;
    public String title;
    public String des;
    /** Duration in seconds. */
    public Integer time;
    public Double calories;
    public String gifJsonPath;
    public String audioPath;
    public String audioDesPath;
    public String vedioPath;
    public String gifJsonLocalPath;
    public String audioLocalPath;
    public String audioDesLocalPath;
    public String vedioLocalPath;
}
