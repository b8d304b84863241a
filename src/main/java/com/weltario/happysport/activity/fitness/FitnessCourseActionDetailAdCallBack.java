/*
 * Holds a reference to the action detail activity and implements ADCallBack with onClick and
 * onClose bodies that do nothing, so neither callback has any effect.
 */
package com.weltario.happysport.activity.fitness;

import com.weltario.happysport.utils.ADCallBack;

class FitnessCourseActionDetailAdCallBack implements ADCallBack {

    final FitnessCourseActionDetailActivity activity;

    FitnessCourseActionDetailAdCallBack(FitnessCourseActionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {

    }

    @Override
    public void onClose() {

    }
}
