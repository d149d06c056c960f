package com.zeus.gmc.sdk.mobileads.mintmediation.utils;

import com.zeus.gmc.sdk.mobileads.mintmediation.utils.cache.CacheManager;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.crash.CrashReporter;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.device.DeviceUtil;
import com.zeus.gmc.sdk.mobileads.mintmediation.utils.thread.ThrowableCaughtRunnable;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Ad value evaluation helper.
 */
public class AdValueUtil {

    private static final String TAG = "AdValueUtil";

    private static final String LLT = "llt";

    private static final String UAD = "uad";

    private static final String PIT = "PIT";

    private static final String PIV = "PIV";

    /**
     * key is adunitId, value is the average of the stored piv samples
     */
    private static final ConcurrentHashMap<String, Float> pivCache = new ConcurrentHashMap<>();

    /**
     * Computed once per process by getFld() and never reset.
     */
    private static Date firstLaunchDate = null;


    private AdValueUtil() {
        throw new IllegalStateException("AdValueUtil class");
    }

    /**
     * Date to millisecond
     * @param date date
     * @return millisecond
     */
    public static long dateToMillSecond(Date date) {
        return date.getTime();
    }

    /**
     * @param beginDate begin date
     * @param endDate end date
     * @return different days
     */
    public static int differentDays(Date beginDate, Date endDate) {
        // Rounded to whole days, so the 23 or 25 hours between two zero dates across a
        // daylight-saving change count as one day. The result is negative when endDate is before
        // beginDate.
        long time = endDate.getTime() - beginDate.getTime();
        return (int) Math.round(time / (24 * 60 * 60 * 1000.0));
    }

    /**
     * @return zero date of the first launch day
     */
    public static Date getFld() {
        if (null == firstLaunchDate) {
            // The value from getFlt() is scaled by 1000, so it is treated as seconds. Zero means
            // no stored first launch, and today is used.
            long timestamp = DeviceUtil.getFlt() * 1000;
            if (timestamp == 0) {
                // use current date
                firstLaunchDate = getTodayZeroDate();
            } else {
                firstLaunchDate = getZeroDate(timestamp);
            }
        }

        MLog.v(TAG, "getFld: " + firstLaunchDate);

        return firstLaunchDate;
    }

    /**
     * @return the timestamp of last launch time in millisecond
     */
    public static long getLlt() {
        long ret = 0;
        // Returns 0 when no last launch time has been stored yet.
        if (CacheManager.getInstance().contains(LLT)) {
            ret = CacheManager.getInstance().get(LLT, long.class);
        }

        return ret;
    }

    /**
     * @param adUnitId ad unit id
     * @return PI times
     */
    public static int getPit(String adUnitId) {
        int pit = 0;
        // Keys are "PIT" plus the ad unit id, so each unit has its own counter.
        if (CacheManager.getInstance().contains(PIT + adUnitId)) {
            pit = CacheManager.getInstance().get(PIT + adUnitId, int.class);
        }

        MLog.v(TAG, "pid: " + adUnitId + " getPit: " + pit);

        return pit;
    }

    /**
     * @param adUnitId ad unit id
     * @return average PI value.
     */
    public static float getPiv(String adUnitId) {
        // A cached average is returned without touching storage. setPitv keeps the cache current
        // through calculateAverageValue. Any exception yields 0.
        try {
            if (pivCache.containsKey(adUnitId) && pivCache.get(adUnitId) != null) {
                Float val = pivCache.get(adUnitId);
                MLog.v(TAG, "pid: " + adUnitId + " getPiv: " + val);
                return val != null ? val : 0.0f;
            }

            float piv = calculateAverageValue(adUnitId);
            MLog.v(TAG, "pid: " + adUnitId + " getPiv: " + piv);
            return piv;
        } catch (Exception ex) {
            CrashReporter.getInstance().reportException(ex);
            MLog.e(TAG, "pid: " + adUnitId + " getPiv exception: " + ex);
            return 0.0f;
        }

    }

    /**
     * @return zero date of today
     */
    public static Date getTodayZeroDate() {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH),
                tempCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        tempCalendar.set(Calendar.MILLISECOND, 0);
        Date zeroDate = tempCalendar.getTime();

        MLog.v(TAG, "getTodayZeroDate: " + zeroDate);

        return zeroDate;
    }

    /**
     * Get user active days
     * @return user active days
     */
    public static int getUad() {
        // On the very first call the stored count is returned unchanged (0 if never set). After
        // that the count rises by at most one per calendar day on which this is called.
        int uad = getuad();

        long llt = getLlt();
        if (llt == 0) {
            // use current time
            llt = System.currentTimeMillis();
            setLlt(llt);
        }

        // 0 means the last launch was earlier today.
        int lltDay = differentDays(getZeroDate(llt));
        if (lltDay == 0) {
            // this is still same day
            MLog.v(TAG, "getUad: " + uad);
            return uad;
        }

        // A gap of several days still adds only one active day.
        setLlt(System.currentTimeMillis());
        setuad(++uad);

        MLog.v(TAG, "updateUad: " + uad);

        return uad;
    }

    /**
     * Days from FLD to today
     * @return days from FLD to today
     */
    public static int getUld() {
        // 0 on the first launch day, 1 the next day, and so on.
        int days = differentDays(getFld());
        MLog.v(TAG, "getUld: " + days);

        return days;
    }

    /**
     * @param date date
     * @return zero date
     */
    public static Date getZeroDate(long date) {
        Calendar tempCalendar = Calendar.getInstance();
        tempCalendar.setTimeInMillis(date);
        tempCalendar.set(tempCalendar.get(Calendar.YEAR), tempCalendar.get(Calendar.MONTH),
                tempCalendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        tempCalendar.set(Calendar.MILLISECOND, 0);
        return tempCalendar.getTime();
    }

    /**
     * @return active day
     */
    public static int getuad() {
        int ret = 0;
        if (CacheManager.getInstance().contains(UAD)) {
            ret = CacheManager.getInstance().get(UAD, int.class);
        }
        return ret;
    }

    /**
     * Millisecond to date
     * @param milliSecond millisecond
     * @return date
     */
    public static Date millSecondToDate(long milliSecond) {
        return new Date(milliSecond);
    }

    /**
     * Notify the instance showed
     * @param adUnitId ad unit id
     * @param adRevenue ad revenue
     */
    public static void onInstancesShowed(final String adUnitId, final String adRevenue) {
        // The sample is recorded off the caller's thread on the AdRate executor. Exceptions are
        // caught by the runnable wrapper.
        TaskRunner.execute(ExecutorType.AdRate, new ThrowableCaughtRunnable(TAG, "Advalue onInstancesShowed") {
            @Override
            protected void execute() throws Exception {
                setPitv(adUnitId, adRevenue);
            }
        });

    }

    /**
     * Set the last launch time
     * @param time last launch time
     */
    public static void setLlt(long time) {
        CacheManager.getInstance().put(LLT, Long.valueOf(time));
    }

    public static void setPitv(String adUnitId, String revenue) {
        MLog.v(TAG, "pid: " + adUnitId + " setPitv: " + revenue);

        int pit = getPit(adUnitId);
        pit++;
        CacheManager.getInstance().put(PIT + adUnitId, Integer.valueOf(pit));
        // Ring of 10 slots per unit. Counts 1 to 9 go to slots 1 to 9, count 10 goes to slot 0,
        // and count 11 overwrites slot 1, so only the last 10 revenues are kept.
        int idx = pit % 10;
        CacheManager.getInstance().put(PIV + adUnitId + idx, revenue);

        // Recomputes the average so that getPiv sees the new sample through pivCache.
        calculateAverageValue(adUnitId);
    }

    /**
     * Set active day
     * @param uad active day
     */
    public static void setuad(int uad) {
        CacheManager.getInstance().put(UAD, Integer.valueOf(uad));
    }


    /*--------------------------------------------------Private methods---------------------------------------------*/
    private static float calculateAverageValue(String adUnitId) {
        // Averages only the slots that exist, for example 0.2, 0.4 and 0.6 give 0.4. With no
        // samples, 0 is cached and returned.
        float requestPiv = 0;
        int count = 0;
        float total = 0;
        for (int index = 0; index < 10; index++) {
            if (CacheManager.getInstance().contains(PIV + adUnitId + index)) {
                float val = CacheManager.getInstance().get(PIV + adUnitId + index, float.class).floatValue();
                MLog.v(TAG, "pid: " + adUnitId + " count: " + index + " value: " + val);
                total += val;
                count++;
            }
        }
        if (count != 0) {
            requestPiv = total / count;
        }
        pivCache.put(adUnitId, requestPiv);

        MLog.v(TAG, "pid: " + adUnitId + " requestPiv: " + requestPiv);

        return requestPiv;
    }

    /**
     * @param date date
     * @return different days between date and {@link #getTodayZeroDate()}
     */
    public static int differentDays(Date date) {
        return differentDays(date, getTodayZeroDate());
    }
}
