/*
 * A single shared instance keeps diagnostic-log metadata (user name, conference id, user and site
 * ids, description) in a private preferences file. setProperty writes these values,
 * getPropertyList reads the ids back as strings, and getTextList builds the user name and
 * description text. mPreferences is assigned only by setProperty or getPropertyList, so setDefDesc
 * and getTextList depend on one of those having run first.
 */
package com.gensee.utils.upload;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class LogProperty {

    public static LogProperty getIns() {

        // Created lazily on the first call and reused afterwards.
        if (instance == null) {

            instance = new LogProperty();

        }

        return instance;

    }

    /**
     * 用户名
     */
    private static final String LOG_USERNAME = "log_username";

    /**
     * confid
     */
    private static final String LOG_CONFID = "log_confid";

    /**
     * 说明
     */
    private static final String LOG_DESC = "log_desc";

    /**
     * 用户id
     */
    private static final String LOG_USERID = "log_userid";

    /**
     * 站点id
     */
    private static final String LOG_SITEID = "log_siteid";

    private static final String LOG_PREFERENCE = "gensee.log.preference";

    private static LogProperty instance = null;

    private SharedPreferences mPreferences;

    /**
     * 设置属性文件
     * 
     * @param context
     * @param username
     * @param confid
     * @param userId
     * @param siteId
     * @param desc
     */
    public void setProperty(Context context, String username, String confid,
            long userId, long siteId, String desc) {

        // A null context leaves the stored values and mPreferences unchanged.
        if (context == null) {
            return;
        }

        // Opens the same named file that getPropertyList reads, so both see the same values.
        mPreferences = context.getApplicationContext().getSharedPreferences(
                LOG_PREFERENCE, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = mPreferences.edit();
        editor.putString(LOG_USERNAME, username).putString(LOG_CONFID, confid)
                .putLong(LOG_USERID, userId).putLong(LOG_SITEID, siteId);

        // A null desc keeps whatever description was stored before.
        if (desc != null) {
            editor.putString(LOG_DESC, desc);
        }
        editor.commit();

    }

    /**
     * 设置默认的描述
     * 
     * @param desc
     */
    public void setDefDesc(String desc) {
        // Does nothing until mPreferences has been set by setProperty or getPropertyList.
        if (mPreferences != null) {
            mPreferences.edit().putString(LOG_DESC, desc).commit();
        }
    }

    /**
     * 获取属性文件中的信息
     * 
     * @param context
     * @return
     */
    public Map<String, String> getPropertyList(Context context) {

        if (context == null) {
            return null;
        }

        mPreferences = context.getApplicationContext().getSharedPreferences(
                LOG_PREFERENCE, Context.MODE_PRIVATE);

        Map<String, String> params = new HashMap<String, String>();

        // Long ids are turned into strings; missing values read as "0", and a missing confid reads
        // as "".
        params.put("siteid", mPreferences.getLong(LOG_SITEID, 0l) + "");
        params.put("userid", mPreferences.getLong(LOG_USERID, 0l) + "");
        params.put("confid", mPreferences.getString(LOG_CONFID, ""));

        return params;

    }

    /**
     * 获取需要push的信息
     * 
     * @param desc
     * @return
     */
    public Map<String, String> getTextList(String desc) {

        if (desc == null) {
            desc = "";
        }

        Map<String, String> params = new HashMap<String, String>();
        // Dereferences mPreferences directly, so setProperty or getPropertyList must have been
        // called before this method.
        params.put("username", mPreferences.getString(LOG_USERNAME, ""));
        // The stored description defaults to "SDK", so with nothing stored and desc "x" the text
        // is "Android SDK Diagonse x".
        params.put("desc",
                "Android " + mPreferences.getString(LOG_DESC, "SDK")
                        + " Diagonse " + desc);

        return params;
    }

}
