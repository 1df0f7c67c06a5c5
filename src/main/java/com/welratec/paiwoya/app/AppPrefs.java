/*
 * Static helpers that read and write small pieces of app state in private SharedPreferences files,
 * each group of keys in its own named file. Every write opens an editor, puts values and calls
 * commit, which writes to disk on the calling thread before returning. When a key is absent,
 * getters fall back to a default: null for identity values, the string "true" for most first-open
 * and daily flags, and empty or "false" strings elsewhere. Object getters rebuild an entity only
 * when one key field is non-empty, and otherwise return null. The UserInfo and CusBean paths share
 * one user file, while UserResultInfo lives in a separate file, so clearing one does not clear the
 * other.
 */
package com.welratec.paiwoya.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.welratec.paiwoya.R;
import com.welratec.paiwoya.entity.CusBean;
import com.welratec.paiwoya.entity.DataSource;
import com.welratec.paiwoya.entity.UserInfo;
import com.welratec.paiwoya.entity.UserResultInfo;

/**
 * All members are static and the class keeps no state; each call opens the named preference file
 * again through the Context.
 */
public class AppPrefs {

    private static final String appConfigTag = "AppConfig";

    // 用户相关首选项文件

    private static final String userPrefsFile = "pref_user";

    private static final String userIdKey = "userid";

    private static final String filmIdKey = "userfilmid";

    private static final String userNameKey = "username";

    /**
     * Same key string as userNameKey, so user name and mobile share one stored entry in the user
     * file.
     */
    private static final String mobileKey = "username";

    private static final String nickNameKey = "nickname";

    private static final String uuidKey = "uuid";

    private static final String uuidsKey = "uuids";

    /**
     * The first-open file holds the separate keys isFirst, First, Gain and GoodDetail, which are
     * case-sensitive and independent of each other.
     */
    private static final String firstOpenPrefs = "firstopen";

    private static final String everyDayOpenPrefs = "everydayopen";

    private static final String remindGoodsPrefs = "remind_goods";

    private static final String goodsIdKey = "goods_id";

    private static final String goodsCodeKey = "goods_code";

    private static final String remindTimeKey = "remind_time";

    private static final String smsLogIdKey = "smslogid";

    /**
     * Holds the panic-buy pause time. clearPanicBuyCount wipes this whole file, so that time
     * resets to the -1 default too.
     */
    private static final String panicBuyCountPrefs = "pref_panicbuy_count";

    private static final String panicPauseTimeKey = "panic_pausetime";

    /**
     * Callers supply the keys in this file, one long per key, so unrelated countdowns must use
     * distinct keys.
     */
    private static final String countdownPrefs = "pref_countdown";

    private static final String filterPrefs = "filter_con";

    private static final String brandKey = "brand";

    private static final String categoryKey = "category";

    private static final String keysKey = "keys";

    // 软件更新首选项文件
    private static final String apkInfoPrefs = "apkInfo";

    private static final String versionKey = "version";

    private static final String urlKey = "url";

    private static final String messageKey = "msg";

    private static final String md5Key = "md5";

    private static final String forceUpdateKey = "forceUpdate";

    private static final String shareCouponPrefs = "sharecoupon";

    private static final String ocidPrefs = "ocid";

    private static final String ocIdKey = "oc_id";
    //判断用户是否已设置过支付密码
    private static final String hasPayPwdPrefs = "hasPayPwd";

    private static final String wxSharePrefs = "wxShare";

    /**
     * 判断用户是否设置过支付密码
     *
     * @param context
     * @return
     */
    public static String getPayPwdFlag(Context context) {
        // The file and the key inside it share the name hasPayPwd. Returns null until
        // savePayPwdFlag has run. This flag is separate from the isHasPayPwd value that
        // saveUserResultInfo keeps in the perf_user file.
        SharedPreferences settings = context.getSharedPreferences(
                hasPayPwdPrefs, Context.MODE_PRIVATE);
        return settings.getString(hasPayPwdPrefs, null);

    }

    /**
     * Writes the file and key that getPayPwdFlag reads. Passing null removes the entry, since
     * SharedPreferences treats a null string put as a removal.
     */
    public static void savePayPwdFlag(Context context, String hasPayPwd) {


        SharedPreferences.Editor editor = context
                .getSharedPreferences(hasPayPwdPrefs,
                        Context.MODE_PRIVATE).edit();

        editor.putString(hasPayPwdPrefs, hasPayPwd).commit();

    }

    /**
     * Reads key uuid from the uuids file that saveUuid writes. getUserUuids and saveUserUuids use
     * a different file and key, so the two values never overwrite each other.
     */
    public static String getUuid(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(uuidsPrefs,
                Context.MODE_PRIVATE);
        return prefs.getString(uuidKey, null);
    }

    public static void saveUuid(Context context, String uuid) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(uuidsPrefs, Context.MODE_PRIVATE).edit();
        editor.putString(uuidKey, uuid).commit();
    }

    // 消息推送
    private static final String notificationPrefs = "notification";

    private static final String notificationUrlKey = "notification_url";

    private static final String notificationTitleKey = "notification_title";

    // 推送别名
    private static final String aliasPrefs = "alias";

    private static final String aliasUserIdKey = "alias_userid";

    /**
     * Paired with saveUserUuids: file useruuid, key uuids. Returns null before the first save.
     */
    public static String getUserUuids(Context context) {
        SharedPreferences
                prefs = context.getSharedPreferences(userUuidPrefs,
                Context.MODE_PRIVATE);
        return prefs.getString(uuidsKey, null);
    }
    private static final String uuidsPrefs = "uuids";
    private static final String userUuidPrefs = "useruuid";

    public static void saveUserUuids(Context context, String uuid) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                userUuidPrefs, Context.MODE_PRIVATE).edit();
        editor.putString(uuidsKey, uuid).commit();
    }

    private static final String registerDateKey = "registerdate";

    private static final String isBindingMobileKey = "isBindingMobile";

    /**
     * Stores a long in the panic-buy file. getPanicPauseTime returns -1 until this runs, and again
     * after clearPanicBuyCount, so -1 marks that no pause time is stored.
     */
    public static void savePanicPauseTime(Context context, long pausetime) {
        context.getSharedPreferences(panicBuyCountPrefs, Context.MODE_PRIVATE)
                .edit().putLong(panicPauseTimeKey, pausetime).commit();
    }

    public static long getPanicPauseTime(Context context) {
        return context.getSharedPreferences(panicBuyCountPrefs,
                Context.MODE_PRIVATE).getLong(panicPauseTimeKey, -1);
    }

    /**
     * Clears every key in the panic-buy file, not only a count, so the pause time goes back to -1.
     */
    public static void clearPanicBuyCount(Context context) {
        context.getSharedPreferences(panicBuyCountPrefs, Context.MODE_PRIVATE)
                .edit().clear().commit();
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param userInfo
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        // A null argument leaves the stored user untouched rather than clearing it; clearUserPrefs
        // removes it.
        if (userInfo == null)
            return;
        // mobileKey equals userNameKey, so the later mobile put replaces the user-name put within
        // this editor and the stored value is the mobile. For example, user name "u1" and mobile
        // "m1" leave "m1" under that key.
        context.getSharedPreferences(userPrefsFile, Context.MODE_PRIVATE)
                .edit().putString(userIdKey, userInfo.getUserId())
                .putString(userNameKey, userInfo.getUserName())
                .putString(mobileKey, userInfo.getMobile())
                .putString(nickNameKey, userInfo.getNickName())
                .putString(filmIdKey, userInfo.getFilmId()).commit();

    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static UserInfo getUserInfo(Context context) {
        UserInfo userInfo = null;
        SharedPreferences settings = context.getSharedPreferences(
                userPrefsFile, Context.MODE_PRIVATE);
        String userId = settings.getString(userIdKey, null);
        String userName = settings.getString(userNameKey, null);
        String nickName = settings.getString(nickNameKey, null);
        String filmId = settings.getString(filmIdKey, null);
        // Only a non-empty user id produces a UserInfo; without one the method returns null even
        // if other fields are stored. The value read under userNameKey goes to setMobile, matching
        // the write order in saveUserInfo, and the user name itself stays unset.
        if (!TextUtils.isEmpty(userId)) {
            userInfo = new UserInfo();
            userInfo.setUserId(userId);
            userInfo.setMobile(userName);
            userInfo.setNickName(nickName);
            userInfo.setFilmId(filmId);
        }
        return userInfo;
    }

    /**
     * 保存用户信息
     *
     * @param context
     * @param userInfo
     */
    public static void saveCusBean(Context context, CusBean userInfo) {
        if (userInfo == null)
            return;
        // Writes into the same file and user id key as saveUserInfo, so saving a CusBean replaces
        // the id saved there, and the reverse.
        context.getSharedPreferences(userPrefsFile, Context.MODE_PRIVATE)
                .edit().putString(userIdKey, userInfo.getId())
                .putString(registerDateKey, userInfo.getRegisterdate()).putString(isBindingMobileKey, userInfo.getIsBindingMobile())
                .commit();

    }

    /**
     * 获取用户信息
     *
     * @param context
     * @return
     */
    public static CusBean getCusBean(Context context) {
        CusBean userInfo = null;
        SharedPreferences settings = context.getSharedPreferences(
                userPrefsFile, Context.MODE_PRIVATE);
        String userId = settings.getString(userIdKey, null);
        String registerdate = settings.getString(registerDateKey, null);
        String isBindingMobile = settings.getString(isBindingMobileKey, null);
        // As in getUserInfo, a missing or empty id yields null. registerdate and isBindingMobile
        // may still be null on a returned object.
        if (!TextUtils.isEmpty(userId)) {
            userInfo = new CusBean();
            userInfo.setId(userId);
            userInfo.setRegisterdate(registerdate);
            userInfo.setIsBindingMobile(isBindingMobile);
        }
        return userInfo;
    }

    /**
     * Separate file for UserResultInfo. clearUserPrefs leaves it intact; only clearUserResultPrefs
     * removes it.
     */
    private static final String userResultPrefs = "perf_user";
    private static final String headUrlKey = "userinfo_headurl";
    private static final String userInfoUserNameKey = "userinfo_username";
    private static final String isSerialScanKey = "userinfo_isserialscan";
    private static final String dayNumKey = "userinfo_daynum";
    private static final String isUnactivatedRewardKey = "userinfo_isunactivatedreward";
    private static final String orderNumKey = "userinfo_ordernum";
    private static final String cardNumKey = "userinfo_cardnum";
    private static final String coinNumKey = "userinfo_coinnum";
    private static final String bindingMobileKey = "userinfo_bindingmobile";
    private static final String isHasPayPwdKey = "userinfo_ishaspaypwd";

    public static void saveUserResultInfo(Context context, UserResultInfo userResultInfo) {
        // Null input leaves the file as it is.
        if (userResultInfo == null) return;
        context.getSharedPreferences(userResultPrefs, Context.MODE_PRIVATE)
                .edit()
                .putString(headUrlKey, userResultInfo.getHeadUrl())
                .putString(userInfoUserNameKey, userResultInfo.getUserName())
                .putString(dayNumKey, userResultInfo.getDayNum())
                .putString(isSerialScanKey, userResultInfo.getIsSerialScan())
                .putString(isUnactivatedRewardKey, userResultInfo.getIsUnactivatedReward())
                .putString(orderNumKey, userResultInfo.getOrderNum())
                .putString(cardNumKey, userResultInfo.getCardNum())
                .putString(coinNumKey, userResultInfo.getCoinNum())
                .putString(bindingMobileKey, userResultInfo.getBindingMobile())
                .putString(isHasPayPwdKey, userResultInfo.getIsHasPayPwd())
                .commit();
    }

    /**
     * Clears everything in the user file: user id, name, nick name, film id, CusBean fields and
     * the shop id that getShopId reads.
     */
    public static void clearUserPrefs(Context context) {
        context.getSharedPreferences(userPrefsFile, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();
    }

    public static UserResultInfo getUserResultInfo(Context context) {
        UserResultInfo userResultInfo = null;
        SharedPreferences settings = context.getSharedPreferences(userResultPrefs, Context.MODE_PRIVATE);
        String headUrl = settings.getString(headUrlKey, null);
        String userName = settings.getString(userInfoUserNameKey, null);
        String isSerialScan = settings.getString(isSerialScanKey, null);
        String dayNum = settings.getString(dayNumKey, null);
        String isUnactivatedReward = settings.getString(isUnactivatedRewardKey, null);
        String orderNum = settings.getString(orderNumKey, null);
        String cardNum = settings.getString(cardNumKey, null);
        String coinNum = settings.getString(coinNumKey, null);
        String bindingMobile = settings.getString(bindingMobileKey, null);
        String isHasPayPwd = settings.getString(isHasPayPwdKey, null);

        // Presence is decided by the user name, not an id: an empty or absent name returns null,
        // and any other field may come back null.
        if (!TextUtils.isEmpty(userName)) {
            userResultInfo = new UserResultInfo();
            userResultInfo.setHeadUrl(headUrl);
            userResultInfo.setUserName(userName);
            userResultInfo.setIsSerialScan(isSerialScan);
            userResultInfo.setDayNum(dayNum);
            userResultInfo.setIsUnactivatedReward(isUnactivatedReward);
            userResultInfo.setOrderNum(orderNum);
            userResultInfo.setCardNum(cardNum);
            userResultInfo.setCoinNum(coinNum);
            userResultInfo.setBindingMobile(bindingMobile);
            userResultInfo.setIsHasPayPwd(isHasPayPwd);
        }
        return userResultInfo;
    }

    /**
     * Removes only the perf_user values. The user id in the other file stays until clearUserPrefs
     * runs.
     */
    public static void clearUserResultPrefs(Context context) {
        context.getSharedPreferences(userResultPrefs, Context.MODE_PRIVATE)
                .edit()
                .clear()
                .commit();
    }

    /**
     * Writes the id and name without touching film id, nick name or CusBean fields, so values from
     * an earlier saveUserInfo or saveCusBean stay in place.
     */
    public static void saveUserIdAndName(Context context, String userId,
                                         String userName) {
        context.getSharedPreferences(userPrefsFile, Context.MODE_PRIVATE)
                .edit().putString(userIdKey, userId)
                .putString(userNameKey, userName)
                .commit();

    }

    private static final String gainPbRedPrefs = "gainpb_red";
    private static final String redPointKey = "redpoint";

    /***
     * 保存小红点
     *
     * @param context
     * @param redpoint
     */
    public static void saveRedPoint(final Context context, final String redpoint) {
        // Overwrites the single red point value, which getRedPoint reads back from the same file
        // and key.
        SharedPreferences.Editor editor = context
                .getSharedPreferences(gainPbRedPrefs, Context.MODE_PRIVATE)
                .edit();
        editor.putString(redPointKey, redpoint).commit();
    }

    public static String getRedPoint(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                gainPbRedPrefs, Context.MODE_PRIVATE);
        return settings.getString(redPointKey, "");

    }

    public static void saveIsFirst(final Context context, final String isFirst) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(firstOpenPrefs, Context.MODE_PRIVATE)
                .edit();
        editor.putString("isFirst", isFirst).commit();
    }

    /**
     * Flags are stored as strings and default to "true" when never saved, so a fresh install reads
     * as first open until saveIsFirst writes another value.
     */
    public static String getIsFirst(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                firstOpenPrefs, Context.MODE_PRIVATE);
        return settings.getString("isFirst", "true");

    }

    public static void saveFirst(final Context context, final String first) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(firstOpenPrefs, Context.MODE_PRIVATE)
                .edit();
        editor.putString("First", first).commit();
    }

    /**
     * Uses key First, distinct from isFirst in the same file; each defaults to "true" on its own.
     */
    public static String getFirst(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                firstOpenPrefs, Context.MODE_PRIVATE);
        return settings.getString("First", "true");

    }

    /**
     * getGain, declared further down, reads this Gain key back with "true" as its default.
     */
    public static void saveGain(final Context context, final String gain) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(firstOpenPrefs, Context.MODE_PRIVATE)
                .edit();
        editor.putString("Gain", gain).commit();
    }

    public static String getGoodDetail(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                firstOpenPrefs, Context.MODE_PRIVATE);
        return settings.getString("GoodDetail", "true");

    }

    public static void saveGoodDetail(final Context context,
                                      final String gooddetail) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(firstOpenPrefs, Context.MODE_PRIVATE)
                .edit();
        editor.putString("GoodDetail", gooddetail).commit();
    }

    private static final String goodDetailsPrefs = "gooddetails";

    /**
     * Key day also appears in the everydayday and everydayopen files. Those are different files,
     * so the values do not collide.
     */
    public static String getGoodDetailsDay(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                goodDetailsPrefs, Context.MODE_PRIVATE);
        return settings.getString("day", "true");

    }

    public static void saveGoodDetailsDay(final Context context,
                                          final String day) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(goodDetailsPrefs, Context.MODE_PRIVATE)
                .edit();
        editor.putString("day", day).commit();
    }

    private static final String everyDayOpenMainPrefs = "everydayopenmain";

    /**
     * Same key everyday as getEverydaySign, but in a separate file, so the two flags are
     * independent.
     */
    public static String getEverydayOpenMain(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                everyDayOpenMainPrefs, Context.MODE_PRIVATE);
        return settings.getString("everyday", "true");

    }

    /**
     * Writes the everyday key that getEverydayOpenMain reads; saving here does not affect the sign
     * flag in everydaysign.
     */
    public static void saveEverydayOpenMain(final Context context,
                                            final String everyday) {
        SharedPreferences.Editor editor = context
                .getSharedPreferences(everyDayOpenMainPrefs,
                        Context.MODE_PRIVATE).edit();
        editor.putString("everyday", everyday).commit();
    }

    private static final String everyDayDayPrefs = "everydayday";

    public static String getEverydayDay(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                everyDayDayPrefs, Context.MODE_PRIVATE);
        return settings.getString("day", "true");

    }

    public static void saveEverydayDay(final Context context, final String day) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                everyDayDayPrefs, Context.MODE_PRIVATE).edit();
        editor.putString("day", day).commit();
    }

    private static final String everyDaySignPrefs = "everydaysign";

    public static String getEverydaySign(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                everyDaySignPrefs, Context.MODE_PRIVATE);
        return settings.getString("everyday", "true");

    }

    public static void saveEverydaySign(final Context context,
                                        final String everyday) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                everyDaySignPrefs, Context.MODE_PRIVATE).edit();
        editor.putString("everyday", everyday).commit();
    }

    /**
     * Uses everyDayOpenPrefs declared at the top, not everyDayOpenMainPrefs. Both files read as
     * "true" when empty.
     */
    public static String getEverydayOpen(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                everyDayOpenPrefs, Context.MODE_PRIVATE);
        return settings.getString("day", "true");

    }

    public static void saveEverydayOpen(final Context context, final String day) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                everyDayOpenPrefs, Context.MODE_PRIVATE).edit();
        editor.putString("day", day).commit();
    }

    /**
     * Reads the Gain key written by saveGain.
     */
    public static String getGain(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                firstOpenPrefs, Context.MODE_PRIVATE);
        return settings.getString("Gain", "true");

    }

    /**
     * 保存分享优惠券标记
     *
     * @param context
     * @param sharetime
     */
    public static void saveShareCoupon(final Context context,
                                       final String sharetime) {
        SharedPreferences.Editor editor = context.getSharedPreferences(
                shareCouponPrefs, Context.MODE_PRIVATE).edit();
        // The value passed as sharetime is stored under isshare, and getShareCoupon reads it back
        // unchanged.
        editor.putString("isshare", sharetime).commit();
    }

    public static String getShareCoupon(final Context context) {
        SharedPreferences settings = context.getSharedPreferences(
                shareCouponPrefs, Context.MODE_PRIVATE);
        // Defaults to the string "false", unlike the "true" default of the first-open flags.
        return settings.getString("isshare", "false");

    }

    /**
     * 获取用户ID
     *
     * @param context
     * @return
     */
    public static String getUserId(Context context) {
        // saveUserInfo, saveCusBean and saveUserIdAndName all write this entry. Returns null when
        // none is stored or after clearUserPrefs.
        SharedPreferences settings = context.getSharedPreferences(
                userPrefsFile, Context.MODE_PRIVATE);
        return settings.getString(userIdKey, null);
    }

    /**
     * 获取用户名
     *
     * @param context
     * @return
     */
    public static String getUserName(Context context) {
        // Because mobileKey equals userNameKey, this returns the mobile after saveUserInfo but the
        // user name after saveUserIdAndName.
        SharedPreferences settings = context.getSharedPreferences(
                userPrefsFile, Context.MODE_PRIVATE);
        return settings.getString(userNameKey, null);
    }

    /***
     * 保存倒计时
     *
     * @param context
     * @param key
     * @param remainTime
     */
    public static void saveCountdown(Context context, String key,
                                     long remainTime) {
        // The caller chooses the key, so each countdown needs its own key; a second save with the
        // same key replaces the first.
        context.getSharedPreferences(countdownPrefs, Context.MODE_PRIVATE)
                .edit().putLong(key, remainTime).commit();
    }

    /**
     * The caller chooses the key; getFilter returns the resource default for any key that was
     * never saved.
     */
    public static void saveFilter(Context context, String key, String value) {
        context.getSharedPreferences(filterPrefs, Context.MODE_PRIVATE).edit()
                .putString(key, value).commit();
    }

    /***
     * 删除倒计时
     *
     * @param context
     * @param key
     */
    public static void removeCountdown(Context context, String key) {
        // Removes one key only; other countdowns in the file stay.
        context.getSharedPreferences(countdownPrefs, Context.MODE_PRIVATE)
                .edit().remove(key).commit();

    }

    /***
     * 获取倒计时
     *
     * @param context
     * @param key
     * @return
     */
    public static long getCountdown(Context context, String key) {
        // Returns 0 for an unknown or removed key, so a stored remaining time of 0 and an absent
        // countdown look the same.
        return context.getSharedPreferences(countdownPrefs,
                Context.MODE_PRIVATE).getLong(key, 0);
    }

    public static void saveRemindGoods(Context context, String key,
                                       String goodsCode, String smsLogId, long remindTime) {
        // goodsCode is stored under the caller's key, but remindTime and smsLogId use fixed keys,
        // so each call replaces those two values for every key saved before. For example, saving
        // key A and then key B keeps both codes but only B's time and sms log id.
        context.getSharedPreferences(remindGoodsPrefs, Context.MODE_PRIVATE)
                .edit().putString(key, goodsCode)
                .putLong(remindTimeKey, remindTime)
                .putString(smsLogIdKey, smsLogId)
                .commit();
    }

    public static boolean isRemindGoods(Context context, String key) {
        // True whenever saveRemindGoods has stored a code under this key; the remind time is not
        // checked.
        return context.getSharedPreferences(remindGoodsPrefs,
                Context.MODE_PRIVATE).getString(key, null) == null ? false
                : true;
    }

    public static String getFilter(Context context, String key) {
        // The default comes from a string resource resolved on each call, so it follows the
        // current configuration.
        String defaultValue = context.getString(R.string.fq);
        return context.getSharedPreferences(filterPrefs, Context.MODE_PRIVATE)
                .getString(key, defaultValue);
    }

    /**
     * Picks the characters at indices 0, 2 and 4, so "abcdef" gives "ace". The input needs at
     * least five characters: shorter input makes substring throw StringIndexOutOfBoundsException,
     * and null throws NullPointerException.
     */
    public static String extractKeyChars(String values) {
        StringBuffer sb = new StringBuffer();
        sb.append(values.substring(0, 1));
        sb.append(values.substring(2, 3));
        sb.append(values.substring(4, 5));

        return sb.toString();
    }

    public static String getKeys(Context context) {
        // Reads the entry that saveFilter writes when called with the key "keys"; returns an empty
        // string when there is none.
        return context.getSharedPreferences(filterPrefs, Context.MODE_PRIVATE)
                .getString(keysKey, "");
    }

    /**
     * 保存APK信息
     *
     * @param context
     * @param apkInfo
     */
    public static void saveApkInfo(Context context, DataSource apkInfo) {

        SharedPreferences sp = context.getSharedPreferences(apkInfoPrefs,
                Context.MODE_PRIVATE);
        // A null apkInfo writes nothing, so the previously stored update info stays.
        if (apkInfo != null) {
            SharedPreferences.Editor editor = context.getSharedPreferences(apkInfoPrefs,
                    Context.MODE_PRIVATE).edit();
            editor.putString(versionKey, apkInfo.getVersion());
            editor.putString(urlKey, apkInfo.getDownUrl());
            editor.putString(messageKey, apkInfo.getVersionDes());
            editor.putString(forceUpdateKey, apkInfo.getForceUpdate());
            editor.putString(md5Key, apkInfo.getChecksum());
            editor.commit();
        }
    }

    /**
     * 获取APK信息
     *
     * @param context
     * @return
     */
    public static DataSource getApkInfo(Context context) {
        DataSource apkInfo = null;
        SharedPreferences sp = context.getSharedPreferences(apkInfoPrefs,
                Context.MODE_PRIVATE);
        String version = sp.getString(versionKey, null);
        // The version decides presence: without a non-empty version the method returns null, even
        // if a URL or checksum is stored.
        if (!TextUtils.isEmpty(version)) {
            apkInfo = new DataSource();
            apkInfo.setForceUpdate(sp.getString(forceUpdateKey, null));
            apkInfo.setDownUrl(sp.getString(urlKey, null));
            apkInfo.setVersion(version);
            apkInfo.setVersionDes(sp.getString(messageKey, null));
            apkInfo.setChecksum(sp.getString(md5Key, null));
        }
        return apkInfo;
    }

    private static final String orderExtraKey = "order_extra";

    private static final String shopIdKey = "shopid";

    /**
     * 保存下单附加信息. Stored in the ocid file; passing "" clears what an earlier order left.
     */
    public static void saveOrderExtra(Context context, String orderExtra) {
        context.getSharedPreferences(ocidPrefs, Context.MODE_PRIVATE)
                .edit().putString(orderExtraKey, orderExtra).commit();
    }

    /**
     * Returns null until saveOrderExtra has run.
     */
    public static String getOrderExtra(Context context) {
        return context.getSharedPreferences(ocidPrefs, Context.MODE_PRIVATE)
                .getString(orderExtraKey, null);
    }

    /**
     * 获取门店ID. Returns an empty string when none is stored.
     */
    public static String getShopId(Context context) {
        // Read from the user file, so clearUserPrefs removes it along with the user id.
        return context.getSharedPreferences(userPrefsFile, Context.MODE_PRIVATE)
                .getString(shopIdKey, "");
    }

    /**
     * 保存用户ocid
     */
    public static void saveOcId(Context context, String ocId) {
        // Shares the ocid file with the order extra value, under a different key.
        SharedPreferences sp = context.getSharedPreferences(ocidPrefs,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(ocIdKey, ocId).commit();
    }

    /**
     * 获取用户ocid
     */
    public static String getOcId(Context context) {
        // Returns null until saveOcId has run.
        SharedPreferences sp = context.getSharedPreferences(ocidPrefs,
                Context.MODE_PRIVATE);

        return sp.getString(ocIdKey, null);
    }

    /**
     * 保存推送别名
     *
     * @param context
     * @param userId
     */
    public static void saveAliasUserId(Context context, String userId) {

        // Stored under alias_userid in the alias file; getAliasUserId returns null until this
        // runs.
        SharedPreferences.Editor editor = context.getSharedPreferences(aliasPrefs,
                Context.MODE_PRIVATE).edit();
        editor.putString(aliasUserIdKey, userId).commit();

    }

    /**
     * 获取推送别名
     *
     * @param context
     * @return
     */
    public static String getAliasUserId(Context context) {

        SharedPreferences sp = context.getSharedPreferences(aliasPrefs,
                Context.MODE_PRIVATE);

        return sp.getString(aliasUserIdKey, null);

    }

    private static final String shareGainPbPrefs = "share_gain_pb";

    private static final String shareGainPbDateKey = "share_gain_pb_date";

    /**
     * 保存分享的日期
     */
    public static void saveShareGainPbDate(Context context, String shareDate) {
        // Overwrites the previous date, so only one share date is kept.
        SharedPreferences.Editor editor = context.getSharedPreferences(shareGainPbPrefs,
                Context.MODE_PRIVATE).edit();
        editor.putString(shareGainPbDateKey, shareDate).commit();
    }

    /**
     * 获取分享的日期
     */
    public static String getShareGainPbDate(Context context) {
        SharedPreferences sp = context.getSharedPreferences(shareGainPbPrefs,
                Context.MODE_PRIVATE);
        // Returns an empty string when no date is saved. The date comes back as whatever text the
        // caller passed.
        return sp.getString(shareGainPbDateKey, "");
    }

}
