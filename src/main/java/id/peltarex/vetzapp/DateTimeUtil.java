/*
 * Static helpers that parse and format dates with SimpleDateFormat, using the default locale
 * unless one is given. They read the current clock through Calendar and turn timestamps into short
 * relative phrases. Parse and format failures are logged and returned as null instead of thrown.
 */
package id.peltarex.vetzapp;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtil {
  /**
   * Shared across calls to getDateOnly and kept when formatting fails, so a failure returns the
   * last value produced, or null before any success.
   */
  private static String dateOnly;

  public static Date parse(String s, String f) {
    try {
      return new SimpleDateFormat(f, Locale.getDefault()).parse(s);
    } catch (ParseException ex) {
      Log.e("DateUtil.parse", ex.getMessage(), ex);
      return null;
    }
  }

  public static Date parse(String s, boolean dateOnly) {
    return parse(s, dateOnly ? Constants.DATE_DEFAULT_FORMAT : Constants.DATE_TIME_DEFAULT_FORMAT);
  }

  public static Date parse(String s) {
    return parse(s, true);
  }

  public static String format(Date d, String f) {
    return format(d, f, Locale.getDefault());
  }

  public static String format(Date d, String f, Locale l) {
    try {
      return new SimpleDateFormat(f, l).format(d);
    } catch (Exception ex) {
      Log.e("DateUtil.parse", ex.getMessage(), ex);
      return null;
    }
  }

  public static String formatDBDateOnly(Date d) {
    return format(d, Constants.DATE_DEFAULT_FORMAT);
  }

  public static String formatDBDateTime(Date d) {
    return format(d, Constants.DATE_TIME_DEFAULT_FORMAT);
  }

  public static Date now() {
    return Calendar.getInstance().getTime();
  }

  public static Boolean isSunday(){
    Calendar c = Calendar.getInstance();
    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY){
      return true;
    }else{
      return false;
    }
  }

  public static Date daysAgo(int amount) {
    Calendar c = Calendar.getInstance();
    c.add(Calendar.DATE, -1 * amount);

    return c.getTime();
  }

  public static int differenceDay(Date start) {
    // Counts whole days, truncated by integer division: a start 36 hours ago gives 1, and a start
    // in the future gives a negative count.
    return (int) ((now().getTime() - start.getTime()) / (1000 * 60 * 60 * 24));
  }

  public static long getTimeMilis(){
    // Round-trips the current time through Constants.TIME_FORMAT, so fields the format leaves out
    // take SimpleDateFormat's defaults and only the kept fields affect the result.
    return parse(format(now(), Constants.TIME_FORMAT), Constants.TIME_FORMAT).getTime();
  }

  public static String getTimeAgo(long time) {
    // Values below 10^12 are treated as seconds, so 1,500,000,000 becomes 1,500,000,000,000 ms.
    if (time < 1000000000000L) {
      time *= 1000;
    }

    long now = now().getTime();
    // Future timestamps and non-positive ones give null instead of a phrase.
    if (time > now || time <= 0) {
      return null;
    }

    // Thresholds are in ms: a 30-minute gap gives "30 min ago", 55 minutes gives "an hour ago", 5
    // hours gives "5 hours ago", and 48 hours or more gives the date as dd/MM/yyyy.
    final long diff = now - time;
    if (diff < 60 * 1000) {
      return "just now";
    } else if (diff < 2 * 60 * 1000) {
      return "a min ago";
    } else if (diff < 50 * 60 * 1000) {
      return diff / (60 * 1000) + " min ago";
    } else if (diff < 90 * 60 * 1000) {
      return "an hour ago";
    } else if (diff < 24 * 60 * 60 * 1000) {
      return diff / (60 * 60 * 1000) + " hours ago";
    } else if (diff < 48 * 60 * 60 * 1000) {
      return "yesterday";
    } else {
      return new SimpleDateFormat("dd/MM/yyyy").format(new Date(time));
    }
  }

  public static String getDateOnly(){
    try {
      Calendar cal = Calendar.getInstance();
      SimpleDateFormat sdf = new SimpleDateFormat(Constants.DATE_DEFAULT_FORMAT);
      dateOnly = sdf.format(cal.getTime());
    } catch (Exception e) {
      System.out.println("Cannot get date only");
    }

    return dateOnly;
  }
}
