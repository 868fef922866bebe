/*
 * Holds the data for one share action: an id and type strings, report and mode flags, title,
 * remark, cover, link, QR code, user name, path and a poster list. Each field has a getter and a
 * setter, and a Bitmap is kept only in memory.
 */
package com.cyvoto.live.model;

import android.graphics.Bitmap;
import com.cyvoto.live.model.share.PosterInfo;

import java.io.Serializable;
import java.util.List;

public class ShareInfo implements Serializable {
    private String id;
    private String shareType;
    private String reportType;
    /**
     * needReport and reportType are separate fields; setting one does not set the other.
     */
    private boolean needReport;
    /**
     * shareDirect and shareImage are independent flags; nothing here stops both from being true.
     */
    private boolean shareDirect;
    private boolean shareImage;
    private String title;
    private String remark;
    private String coverUrl;
    private String linkUrl;
    private String qrcode;
    private String userName;
    private String path;
    /**
     * Serializing a ShareInfo also serializes each PosterInfo in this list, so those objects must
     * be Serializable for writeObject to succeed.
     */
    private List<PosterInfo> posterList;

    /**
     * Bitmap is not Serializable, so this field is transient. Java serialization skips it, as Gson
     * does by default, so a serialized and restored copy has a null bitmap.
     */
    private transient Bitmap shareBitmap;

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    public void setShareBitmap(Bitmap shareBitmap) {
        this.shareBitmap = shareBitmap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public String getReportType() {
        return reportType;
    }

    public void setReportType(String reportType) {
        this.reportType = reportType;
    }

    public boolean isNeedReport() {
        return needReport;
    }

    public void setNeedReport(boolean needReport) {
        this.needReport = needReport;
    }

    public boolean isShareDirect() {
        return shareDirect;
    }

    public void setShareDirect(boolean shareDirect) {
        this.shareDirect = shareDirect;
    }

    public boolean isShareImage() {
        return shareImage;
    }

    public void setShareImage(boolean shareImage) {
        this.shareImage = shareImage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getQrcode() {
        return qrcode;
    }

    public void setQrcode(String qrcode) {
        this.qrcode = qrcode;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<PosterInfo> getPosterList() {
        return posterList;
    }

    public void setPosterList(List<PosterInfo> posterList) {
        this.posterList = posterList;
    }
}
