/*
 * Static validators for user-entered text. Most return false at once on empty input, then test
 * either a regular expression or a character scan. The mobile-number, password and nickname checks
 * also show a short toast explaining the rejection. The three patterns held in fields are compiled
 * once, while the other methods compile a new Pattern on every call.
 */
package com.midenix.smartlifelibrary.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Patterns;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 数据检查工具类检查手机号是否是11位.
 */

public class CheckInfoUtil {
    /**
     * With matches() this means five to nine digits with no leading zero: "12345" passes, "01234"
     * fails.
     */
    private static final Pattern QQ_PATTERN = Pattern.compile("[1-9][0-9]{4,8}");
    /**
     * Exactly 11 digits starting with 1: "12345678901" passes, a 10-digit string fails.
     */
    private static final Pattern CHINESE_MOBILE_PHONE_PATTERN = Pattern.compile("^(1)\\d{10}$");
    /**
     * One or more lowercase ASCII letters, digits or underscores; any uppercase letter fails.
     */
    private static final Pattern WX_PATTERN = Pattern.compile("^[a-z_\\d]+$");

    /**
     * 检查邮箱.
     *
     * @param address 邮箱.
     * @return true 是邮箱.
     */
    public static boolean isEmailAddress(final String address) {
        if (TextUtils.isEmpty(address)) return false;
        return Patterns.EMAIL_ADDRESS.matcher(address).matches();
    }

    /**
     * 检查微信号.
     *
     * @param weixinNumber 微信号.
     * @return true 是微信号.
     */
    public static boolean isWeiX(final String weixinNumber) {
        if (TextUtils.isEmpty(weixinNumber)) return false;
        return WX_PATTERN.matcher(weixinNumber).matches();
    }

    /**
     * 检查中国的手机号是不是11位.
     *
     * @param number 手机号.
     * @return true 是手机号.
     */
    public static boolean isChineseMobilePhoneNumber(final String number) {
        if (TextUtils.isEmpty(number)){
            // Empty input also triggers a short toast here, unlike the other format checks.
            ToastUtil.showShort("手机号位空");
            return false;
        }
        return CHINESE_MOBILE_PHONE_PATTERN.matcher(number).matches();
    }

    /**
     * 判断是不是手机号码.
     *
     * @param number 手机号.
     * @return true 是手机号.
     */
    public static boolean isPhoneNumber(final String number) {
        if (TextUtils.isEmpty(number)) return false;
        return Patterns.PHONE.matcher(number).matches();
    }

    /**
     * 检查QQ号.
     *
     * @param number qq号码.
     * @return true 是qq号码.
     */
    public static boolean isQQNumber(final String number) {
        if (TextUtils.isEmpty(number)) return false;
        return QQ_PATTERN.matcher(number).matches();
    }

    /**
     * 检查电子邮件是否是正确的邮箱.
     *
     * @param email 邮箱.
     * @return boolean.
     */
    public static boolean isEmail(String email) {
        if (EmptyUtil.isEmpty(email)){
            return false;
        }
        // matches() succeeds only when the pattern covers the whole of email.
        Pattern p = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 检查中文姓名是否是中文并且是1-4位.
     *
     * @param name 姓名.
     * @return boolean .
     */
    public static boolean isRealName(String name){
        if (EmptyUtil.isEmpty(name)){
            return false;
        }
        // The anchors make find() a whole-string test: one to four characters from U+4E00 to
        // U+9FA5.
        Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{1,4}$");
        Matcher m = p.matcher(name);
        return m.find();
    }

    /**
     * 检查中文姓名是否是中文并且是几位到几位.
     *
     * @param name  姓名.
     * @param start 起始长度.
     * @param end   结束位数.
     * @return boolean.
     */
    public static boolean isSpaceConstraints(String name, String start, String end) {
        if (EmptyUtil.isEmpty(name)){
            return false;
        }
        // start and end are inserted into the quantifier as text and must be digit strings; "2"
        // and "5" give {2,5}.
        Pattern p = Pattern.compile("^[\u4e00-\u9fa5]{" + start + "," + end + "}$");
        Matcher m = p.matcher(name);
        return m.find();
    }

    /**
     *  是否是6位数字.
     *
     * @param num 数字.
     * @return boolean.
     */
    public static boolean is6Number(String num) {
        if (EmptyUtil.isEmpty(num)){
            return false;
        }
        // Exactly six digits: "123456" passes, "12345a" fails.
        Pattern p = Pattern.compile("^[\\d]{6}$");
        Matcher m = p.matcher(num);
        return m.find();
    }



    /**
     * 判断密码.
     *
     * @param mContext mContext.
     * @param num num.
     * @return boolean.
     */
    public static boolean isPassWord(Context mContext, final String num) {
        if (EmptyUtil.isEmpty(num)) {
            Toast.makeText(mContext, "密码不能为空", Toast.LENGTH_SHORT).show();
            return false;
        }
        String num_new;
        // Spaces are removed before every later check, so "ab 1234" counts as six characters and
        // passes.
        if (num.contains(" ")) {
            num_new = num.replace(" ", "");
        } else {
            num_new = num;
        }
        // Checks stop at the first failure, so only one toast appears, in this order: length 6 to
        // 16, then a letter, then a digit.
        if (num_new.length() < 6 ) {
            Toast.makeText(mContext, "密码长度必须6位或大于6位", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (num_new.length() > 16 ) {
            Toast.makeText(mContext, "密码长度必须是16位或小于16位", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Character.isLetter also counts Chinese characters, so "密码1234" passes this rule.
        if (!CheckInfoUtil.isLetter(num_new)) {
            Toast.makeText(mContext, "密码应包含字母", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (!CheckInfoUtil.isDigit(num_new)) {
            Toast.makeText(mContext, "密码应包含数字", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * 判断是否包含数字.
     *
     * @param text text.
     * @return boolean.
     */
    public static boolean isDigit(String text) {
        boolean result = false;
        // Scans the whole string without stopping early, so empty text leaves result false; null
        // text throws NullPointerException.
        for (int i = 0; i < text.length(); i++) {
            if (Character.isDigit(text.charAt(i))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断是否包含字母.
     *
     * @param text text.
     * @return boolean.
     */
    public static boolean isLetter(String text) {
        boolean result = false;
        // Same scan as isDigit, using Character.isLetter.
        for (int i = 0; i < text.length(); i++) {
            if (Character.isLetter(text.charAt(i))) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 判断字符串是否符合命名规范.
     *
     * @param text text.
     * @return boolean.
     */
    public static boolean isCheckLegalString(String text) {
        String tempText = text;
        // Length is measured in chars before the pattern runs, so a name that is too short or too
        // long gets the length toast, not the illegal-character toast.
        if (tempText.length()<2) {
            ToastUtil.show("昵称长度必须是2-16位字符", Toast.LENGTH_SHORT);
            return false;
        }
        if (tempText.length()>16) {
            ToastUtil.show("昵称长度必须是2-16位字符", Toast.LENGTH_SHORT);
            return false;
        }
        // matches() requires every character to be an ASCII letter, digit, underscore or U+4E00 to
        // U+9FA5: "ab_1" passes, "a b" fails.
        Pattern pattern = Pattern.compile("[a-zA-Z_0-9\u4e00-\u9FA5]{2,16}$");
        Matcher matcher = pattern.matcher(tempText);
        boolean isMatch = matcher.matches();
        if (isMatch) {
            return true;
        } else {
            ToastUtil.show("含有非法字符，请重试！",Toast.LENGTH_SHORT);
            return false;
        }
    }
}
