/*
 * Static helpers over the default SPUtils preferences store, plus decimal arithmetic on numeric
 * strings and small text and unit conversions. The setSP overloads write values, and the typed
 * getters read them back by key. The named getters each read one fixed key through getSPString, so
 * they only see what some caller stored under that exact key. The arithmetic methods parse both
 * arguments as BigDecimal and return plain strings, so callers can chain results without float
 * rounding.
 */
package com.dalmelor.xysport.utils;

import android.content.res.Resources;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;

import java.math.BigDecimal;

public class XUtils {




    /**
     * Each overload writes under key, and a value must be read back with the getter of the
     * matching type.
     */
    public static void setSP(String key, String content) {
        SPUtils.getInstance().put(key, content);
    }

    public static void setSP(String key, int content) {
        SPUtils.getInstance().put(key, content);
    }

    public static void setSP(String key, Boolean content) {
        SPUtils.getInstance().put(key, content);
    }

    public static void setSP(String key, boolean content) {
        SPUtils.getInstance().put(key, content);
    }

    /**
     * A key that was never written reads as an empty string rather than null, so callers can call
     * equals on the result directly.
     */
    public static String getSPString(String key) {
        return SPUtils.getInstance().getString(key, "");
    }

    public static int getSPInt(String key) {
        return SPUtils.getInstance().getInt(key);
    }

    public static int getSPInt(String key, int content) {
        return SPUtils.getInstance().getInt(key, content);
    }

    public static boolean getSPBoolean(String key) {
        return SPUtils.getInstance().getBoolean(key);
    }

    public static boolean getSPBoolean(String key, boolean content) {
        return SPUtils.getInstance().getBoolean(key, content);
    }

    /**
     * From here on, each named getter reads one fixed key through getSPString, and that key text
     * must match the writer's key exactly.
     */
    public static String getAllStep() {
        return getSPString("allstep");
    }

    public static String getUserTodayStep() {
        return getSPString("userstep");
    }

    public static String getDateToday() {
        return getSPString("todayTime");
    }

    /**
     * True only when the stored app_version text equals the running version name character for
     * character.
     */
    public static boolean isLatestVersion() {
        if (getSPString("app_version").equals(AppUtils.getAppVersionName())) {
            return true;
        }
        return false;
    }

    public static String getToken() {
        return getSPString("token");
    }

    public static String getTokenS() {
        return getSPString("tokens");
    }

    public static String getOpenVideo() {
        return getSPString("openVideo");
    }

    public static String getOpenVideoId() {
        return getSPString("openVideoId");
    }

    public static String getVideoType() {
        return getSPString("videoType");
    }

    public static String getOpenVideoMonId() {
        return getSPString("openVideoMonId");
    }

    public static String getOpenVideoGameId() {
        return getSPString("openVideoGameId");
    }

    public static String getOpenVideoInfoId() {
        return getSPString("openVideoInfoId");
    }

    public static String getOpenVideoGameMonId() {
        return getSPString("openVideoGameMonId");
    }

    public static String getOpenVideoInfoMonId() {
        return getSPString("openVideoInfoMonId");
    }

    /**
     * 字符串split
     *
     * @param text        要截取的字符串
     * @param splitString 分隔符
     */
    public static String[] getSplitValue(String text, String splitString) {
        // String.split treats splitString as a regular expression and drops trailing empty pieces:
        // "a,b,," split on "," gives [a, b]. A splitString of "." matches every character, so
        // "a.b" gives an empty array.
        return text.split(splitString);
    }

    /**
     * 比较两个数字大小
     *
     * @param num1 数字1
     * @param num2 数字2
     * @return -1： num1小于num2
     * 0： num1等于num2
     * 1： num1大于num2
     */
    public static int compareTo(String num1, String num2) {
        // BigDecimal ignores scale here, so "2.0" and "2.00" compare as 0, and text that is not a
        // decimal number throws NumberFormatException.
        BigDecimal temp1 = new BigDecimal(num1);
        BigDecimal temp2 = new BigDecimal(num2);
        return temp1.compareTo(temp2);
    }

    /**
     * 两数相加
     *
     * @param num1 数字1
     * @param num2 数字2
     */
    public static String add(String num1, String num2) {
        BigDecimal temp1 = new BigDecimal(num1);
        BigDecimal temp2 = new BigDecimal(num2);
        // The sum takes the larger scale, and toPlainString keeps trailing zeros without exponent
        // form: "1.10" plus "2.2" gives "3.30".
        return temp1.add(temp2).toPlainString();
    }

    /**
     * 两数相减
     *
     * @param num1 数字1
     * @param num2 数字2
     */
    public static String subtract(String num1, String num2) {
        BigDecimal temp1 = new BigDecimal(num1);
        BigDecimal temp2 = new BigDecimal(num2);
        return temp1.subtract(temp2).toPlainString();
    }

    /**
     * 两数相乘
     *
     * @param num1 数字1
     * @param num2 数字2
     */
    public static String multiply(String num1, String num2) {
        BigDecimal temp1 = new BigDecimal(num1);
        BigDecimal temp2 = new BigDecimal(num2);
        // The product's scale is the sum of both scales: "1.5" times "2.0" gives "3.00".
        return temp1.multiply(temp2).toPlainString();
    }

    /**
     * 两数相乘
     *
     * @param num1 数字1
     * @param num2 数字2
     */
    public static String multiplyTwo(String num1, String num2) {
        // TextUtils.isEmpty accepts null and runs before equals, so a null argument returns an
        // empty string instead of failing. The literal text "null" is handled the same way, but
        // other non-numeric text still throws.
        if (TextUtils.isEmpty(num1) || TextUtils.isEmpty(num2) || num1.equals("null") || num2.equals("null"))
            return "";
        BigDecimal temp1 = new BigDecimal(num1);
        BigDecimal temp2 = new BigDecimal(num2);
        return temp1.multiply(temp2).toPlainString();
    }

    /**
     * 是否是数字或字母
     */
    public static boolean isLetterNum(String str) {
        // matches needs the whole string to fit, and + needs at least one character, so empty
        // input gives false and only ASCII digits and letters pass.
        if (str.matches("[0-9a-zA-Z]+")) {
            return true;
        } else {
            return false;
        }
    }


    public static int dp2px(float dp) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Uses the system display density, and adding 0.5 before the int cast rounds to nearest:
        // 10 dp at density 2.75 gives 27.5 + 0.5, which is 28.
        return (int) (dp * scale + 0.5f);
    }


    public static String getSplashId() {
        return getSPString("show_splash");
    }

    public static String getWithdrawal() {
        return getSPString("show_ti");
    }

    public static String getSignId() {
        return getSPString("show_sign");
    }

    public static String getRewardId() {
        return getSPString("show_reward");
    }

    public static String getChaId() {
        return getSPString("show_cha");
    }

    public static String getSignInNew() {
        return getSPString("startSign");
    }

    public static String getBeiYongNew() {
        return getSPString("startBeiYong");
    }

    public static String getQuan() {
        return getSPString("shouQuan");
    }

    public static String getX5() {
        return getSPString("X5");
    }

    public static String getLogin() {
        return getSPString("sp_login");
    }

    public static String getMobie() {
        return getSPString("mobile");
    }

    public static String getStepStatus() {
        return getSPString("stepStatus");
    }

    public static String getUserId() {
        return getSPString("user_id");
    }

}
