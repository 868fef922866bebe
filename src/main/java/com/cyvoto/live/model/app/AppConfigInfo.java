/*
 * Holds one snapshot of application-wide settings: version strings, a download link with its MD5
 * string, messaging status and a map of messaging entries, several URLs and domains, a cash quota,
 * a real-name flag, release notes and a banner. Every field is set and read through plain
 * accessors. The only derived value is the real-name check, which turns the integer flag into a
 * boolean. Instances are Serializable and can be copied with clone, which makes a shallow copy.
 */
package com.cyvoto.live.model.app;

import java.io.Serializable;
import java.util.Map;

public class AppConfigInfo implements Serializable, Cloneable {
    private String LATEST_VERSION;//最新普通版本
    private String OTA_VERSION;//最新成版本
    private String DOWNLOAD_URL;
    private String MD5;
    private String TS;
    private String IM_STATUS;
    /**
     * The map is stored and returned by reference, so a caller that changes it changes this object
     * too, and clone copies share it.
     */
    private Map<String, String> IM_BIZ;
    private String QA_URL;
    private String GENSEE_DOMAIN;
    private String REALNAME_URL;
    private String WECHAT_SHARE_URL;
    private String QRCODE_DOMAIN;
    private int CASH_QUOTA;
    private int IS_REALNAME;
    private String WHATS_NEW;
    private BannerInfo AD;

    /**
     * Returns true only when IS_REALNAME is exactly 1; the default 0, or any other number such as
     * 2 or -1, gives false.
     */
    public boolean isRealanme() {
        return IS_REALNAME == 1;
    }

    public int getIS_REALNAME() {
        return IS_REALNAME;
    }

    public void setIS_REALNAME(int IS_REALNAME) {
        this.IS_REALNAME = IS_REALNAME;
    }

    public String getDOWNLOAD_URL() {
        return DOWNLOAD_URL;
    }

    public String getMD5() {
        return MD5;
    }

    public void setMD5(String MD5) {
        this.MD5 = MD5;
    }

    public void setDOWNLOAD_URL(String DOWNLOAD_URL) {
        this.DOWNLOAD_URL = DOWNLOAD_URL;
    }

    public String getWECHAT_SHARE_URL() {
        return WECHAT_SHARE_URL;
    }

    public void setWECHAT_SHARE_URL(String WECHAT_SHARE_URL) {
        this.WECHAT_SHARE_URL = WECHAT_SHARE_URL;
    }

    public String getWHATS_NEW() {
        return WHATS_NEW;
    }

    public void setWHATS_NEW(String WHATS_NEW) {
        this.WHATS_NEW = WHATS_NEW;
    }

    public String getQRCODE_DOMAIN() {
        return QRCODE_DOMAIN;
    }

    public void setQRCODE_DOMAIN(String QRCODE_DOMAIN) {
        this.QRCODE_DOMAIN = QRCODE_DOMAIN;
    }

    public BannerInfo getAD() {
        return AD;
    }

    public void setAD(BannerInfo AD) {
        this.AD = AD;
    }

    public int getCASH_QUOTA() {
        return CASH_QUOTA;
    }

    public void setCASH_QUOTA(int CASH_QUOTA) {
        this.CASH_QUOTA = CASH_QUOTA;
    }

    public String getLATEST_VERSION() {
        return LATEST_VERSION;
    }

    public void setLATEST_VERSION(String LATEST_VERSION) {
        this.LATEST_VERSION = LATEST_VERSION;
    }

    public String getOTA_VERSION() {
        return OTA_VERSION;
    }

    public void setOTA_VERSION(String OTA_VERSION) {
        this.OTA_VERSION = OTA_VERSION;
    }

    public String getTS() {
        return TS;
    }

    public void setTS(String TS) {
        this.TS = TS;
    }

    public String getIM_STATUS() {
        return IM_STATUS;
    }

    public void setIM_STATUS(String IM_STATUS) {
        this.IM_STATUS = IM_STATUS;
    }

    public Map<String, String> getIM_BIZ() {
        return IM_BIZ;
    }

    public void setIM_BIZ(Map<String, String> IM_BIZ) {
        this.IM_BIZ = IM_BIZ;
    }

    public String getQA_URL() {
        return QA_URL;
    }

    public void setQA_URL(String QA_URL) {
        this.QA_URL = QA_URL;
    }

    public String getREALNAME_URL() {
        return REALNAME_URL;
    }

    public void setREALNAME_URL(String REALNAME_URL) {
        this.REALNAME_URL = REALNAME_URL;
    }

    public String getGENSEE_DOMAIN() {
        return GENSEE_DOMAIN;
    }

    public void setGENSEE_DOMAIN(String GENSEE_DOMAIN) {
        this.GENSEE_DOMAIN = GENSEE_DOMAIN;
    }

    /**
     * The text is built from six fields only: the two versions, TS, IM_STATUS, the IM_BIZ map
     * through its own toString, and QA_URL; no other field appears in the output.
     */
    @Override
    public String toString() {
        return "AppConfigInfo{" +
                "LATEST_VERSION='" + LATEST_VERSION + '\'' +
                ", OTA_VERSION='" + OTA_VERSION + '\'' +
                ", TS='" + TS + '\'' +
                ", IM_STATUS='" + IM_STATUS + '\'' +
                ", IM_BIZ=" + IM_BIZ +
                ", QA_URL='" + QA_URL + '\'' +
                '}';
    }

    /**
     * Object.clone copies each field value as it is, so strings and ints come across by value
     * while IM_BIZ and AD point to the same objects as the source; replace them on the copy rather
     * than changing them in place.
     */
    @Override
    public AppConfigInfo clone() {
        AppConfigInfo o = null;
        // Because the class implements Cloneable, Object.clone does not throw here, so the catch
        // branch is not reached and the copy is returned rather than null.
        try {
            o = (AppConfigInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return o;
    }
}
