package com.weltario.happysport.entity.fitness;

import java.io.Serializable;
import java.util.List;

/**
 * A fitness course with its actions; isNeedUnlock 1 means members only.
 */
public class FitnessCourseItem implements Serializable {
    public String title;
    public String des;
    public String coverImg;
    public Long isNeedUnlock;
    public List<FitnessActionItem> actionList;
}
