package com.selmetix.customerclub.helper;

import java.util.Locale;

/**
 * Converts a Gregorian date to the Persian (Jalali) calendar; the result is read back with
 * getDate() as yyyy/MM/dd.
 */
public class JalaliCalc {
  private static final int[] DAYS_BEFORE_MONTH = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

  private int year;
  private int month;
  private int day;

  public void GregorianToPersian(int gYear, int gMonth, int gDay) {
    int leapYear = gMonth > 2 ? gYear + 1 : gYear;
    // Days since the Persian epoch, counting the Gregorian leap days up to this date.
    long days = 355666L + 365L * gYear + (leapYear + 3) / 4 - (leapYear + 99) / 100
        + (leapYear + 399) / 400 + gDay + DAYS_BEFORE_MONTH[gMonth - 1];
    // 12053 days make 33 Persian years, and 1461 days make 4.
    int pYear = -1595 + 33 * (int) (days / 12053);
    days %= 12053;
    pYear += 4 * (int) (days / 1461);
    days %= 1461;
    if (days > 365) {
      pYear += (int) ((days - 1) / 365);
      days = (days - 1) % 365;
    }
    year = pYear;
    // The first six months have 31 days, the next five 30, and Esfand 29 or 30.
    if (days < 186) {
      month = 1 + (int) (days / 31);
      day = 1 + (int) (days % 31);
    } else {
      month = 7 + (int) ((days - 186) / 30);
      day = 1 + (int) ((days - 186) % 30);
    }
  }

  public String getDate() {
    return String.format(Locale.US, "%04d/%02d/%02d", year, month, day);
  }
}
