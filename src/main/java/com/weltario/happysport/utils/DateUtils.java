package com.weltario.happysport.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {
    /**
     * Today's local date as "yyyy-MM-dd", the form the step records use as their date tag.
     */
    public static String getCurTodayDateStr() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }
}
