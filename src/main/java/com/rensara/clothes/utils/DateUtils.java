/*
 * Static helpers that turn timestamps into short month-day-time display strings through two shared
 * SimpleDateFormat instances in the default time zone.
 */
package com.rensara.clothes.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils
{

    private static final SimpleDateFormat dataFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static final SimpleDateFormat defFormatter = new SimpleDateFormat("MM月dd日 HH:mm");

    /**
     * Description：把秒级时间戳格式化为"MM月dd日 HH:mm"
     */
    public static final String getFormatDate(String ctime)
    {
        // Appending 000 turns seconds into milliseconds, e.g. "1" becomes 1000. Non-numeric input
        // throws NumberFormatException.
        Date dateBefore = new Date(Long.parseLong(ctime + "000"));
        return defFormatter.format(dateBefore);
    }

    public static final String getSubTime(String strTime) throws Exception
    {
        Date dateBefore = dataFormatter.parse(strTime);
        // Fields are not zero-padded, so 09:05 on 3 March becomes "3月3日 9:5".
        return (dateBefore.getMonth() + 1) + "月" + dateBefore.getDate() + "日 " + dateBefore.getHours() + ":" + dateBefore.getMinutes();
    }
}
