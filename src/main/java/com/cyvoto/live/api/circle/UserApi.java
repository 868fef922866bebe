/*
 * Wraps each server endpoint for accounts, verification codes, hospital data, messages, feedback
 * and bank accounts in one method. Each method fills a string-to-string map and passes it, with
 * the caller's typed callback, to the inherited get or post. login, register, resetPassword and
 * bindPhone first hex-encode a digest of the password, serialize all fields with toJson2, encrypt
 * that text with CryptoUtils and send it as a single "data" parameter. The methods share no state,
 * so they can be called in any order, and results arrive only through the callback.
 */
package com.cyvoto.live.api.circle;

import android.text.TextUtils;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.util.CryptoUtils;
import com.cyvoto.doctor.common.util.HexUtils;
import com.cyvoto.doctor.common.util.Md5Utils;
import com.cyvoto.live.model.BankInfo;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.RongrunTokenInfo;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.cyvoto.live.model.app.NotifyMsgInfo;
import com.cyvoto.live.model.hospital.AreaInfos;
import com.cyvoto.live.model.hospital.TitleInfos;
import com.cyvoto.live.model.me_manager.MeManagerInfo;
import com.cyvoto.live.model.user.GetCheckCodeResponse;
import com.cyvoto.live.model.user.InviteListInfo;
import com.cyvoto.live.model.user.UserInfo;
import com.cyvoto.live.model.user.UserInfoResponse;
import com.cyvoto.live.model.user.UserPersonalInfo;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class UserApi extends BaseApi {
    /**
     * Login modes, sent as the "type" field. login also uses them to choose where the code
     * argument goes: "verifycode" for 2, "authcode" for 3, and nowhere for 1. They are public and
     * not final, so reassigning one changes what login sends.
     */
    public static int TYPE_PASSWORD = 1;
    public static int TYPE_VERIFY_CODE = 2;
    public static int TYPE_AUTH_CODE = 3;

    /**
     * 登录
     *
     * @param phone     手机号
     * @param configPwd 验证码
     * @param callback  回调
     */
    public void login(String phone, String configPwd, String newPwd, int type, JsonCallback<UserInfo> callback) {

        // A null or empty password is passed through unchanged. Any other password has its
        // default-charset bytes digested and hex-encoded, so only the encoded digest enters the
        // map.
        String pwd = newPwd;
        if (!TextUtils.isEmpty(newPwd)) {
            pwd = HexUtils.encode(new Md5Utils().digest(newPwd.getBytes()));
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Concatenating with "" gives the decimal text of the int, e.g. 2 becomes "2".
        map.put("type", "" + type);
        map.put("password", pwd);
        // For TYPE_PASSWORD neither code key is added, so configPwd is not sent.
        if (type == TYPE_VERIFY_CODE)
            map.put("verifycode", configPwd);
        else if (type == TYPE_AUTH_CODE)
            map.put("authcode", configPwd);

        Map<String, String> p = new HashMap<>();
        String data = null;
        try {
            // The whole map becomes one JSON string and is encrypted as a unit, so phone, code and
            // password hash travel inside one value instead of as separate form fields.
            data = CryptoUtils.encrypt(toJson2(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Spaces are stripped from the encrypted text before it is posted as the only parameter.
        p.put("data", data.replace(" ", ""));

        post("user/login", p, callback);
    }

    /**
     * 获取验证码
     *
     * @param phone    手机号
     * @param type     类型
     * @param callback 回调
     */
    public void sendSmsCode(String phone, String type, JsonCallback<GetCheckCodeResponse> callback) {
        // type is forwarded as the caller's string, with no mapping to the TYPE_ constants.
        Map<String, String> p = new HashMap<>();
        p.put("phone", phone);
        p.put("type", type);

        post("sms/sendCode", p, callback);
    }

    /**
     * 注册
     *
     * @param phone     手机号
     * @param configPwd 验证码
     * @param callback  回调
     */
    public void register(String phone, String configPwd, String newPwd, String unionId, JsonCallback<UserInfo> callback) {

        String pwd = newPwd;
        if (!TextUtils.isEmpty(newPwd)) {
            pwd = HexUtils.encode(new Md5Utils().digest(newPwd.getBytes()));
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifycode", configPwd);
        map.put("password", pwd);
        // The unionid key is left out only when unionId is null; an empty string is still sent.
        if (unionId != null)
            map.put("unionid", unionId);

        Map<String, String> p = new HashMap<>();
        String data = null;
        try {
            data = CryptoUtils.encrypt(toJson2(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        p.put("data", data.replace(" ", ""));

        post("user/regist", p, callback);
    }

    /**
     * 获取用户信息
     *
     * @param userIds  用户id
     * @param callback 回调
     */
    public void getUserInfo(String userIds, JsonCallback<ListResponse<UserInfo>> callback) {
        Map<String, String> p = new HashMap<>();
        // The ids go out as one string, so joining several ids is up to the caller.
        p.put("userIds", userIds);
        get("user/getUserInfo", p, callback);
    }

    /**
     * 搜索用户列表
     *
     * @param pageNo   页码
     * @param type     搜索类型
     * @param search   关键字
     * @param callback 回调
     */
    public void searchUsers(int pageNo, String type, String search, JsonCallback<UserInfoResponse> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("search", search);
        // The page number is sent as its decimal string, e.g. 3 becomes "3".
        params.put("page", String.valueOf(pageNo));

        get("user/search", params, callback);
    }

    /**
     * 找回/重置密码
     *
     * @param phone     手机号
     * @param configPwd 验证码
     * @param newPwd    密码
     * @param callback  回调
     */
    public void resetPassword(String phone, String configPwd, String newPwd, JsonCallback<UserInfo> callback) {

        String pwd = newPwd;
        if (!TextUtils.isEmpty(newPwd)) {
            pwd = HexUtils.encode(new Md5Utils().digest(newPwd.getBytes()));
        }

        // Same hash, encrypt and single-"data" path as register, but with no unionid field, posted
        // to the password-change endpoint.
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifycode", configPwd);
        map.put("password", pwd);

        Map<String, String> p = new HashMap<>();
        String data = null;
        try {
            data = CryptoUtils.encrypt(toJson2(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        p.put("data", data.replace(" ", ""));

        post("user/modifyPassword", p, callback);
    }

    /**
     * 校验手机验证码
     *
     * @param phone    手机号
     * @param code     验证码
     * @param type     类型
     * @param callback 回调
     */
    public void verifySmsCode(String phone, String code, int type, JsonCallback callback) {
        Map<String, String> p = new HashMap<>();
        // This endpoint takes the phone under "mobile", unlike the "phone" key used elsewhere,
        // plus the int type as decimal text.
        p.put("mobile", phone);
        p.put("verifycode", code);
        p.put("type", String.valueOf(type));
        post("sms/verify", p, callback);
    }

    /**
     * 获取App配置信息
     *
     * @param callback
     */
    public void getAppConfig(JsonCallback<AppConfigInfo> callback) {
        get("app/config", new HashMap<String, String>(), callback);
    }

    /**
     * 向服务器发送设备标识
     *
     * @param deviceToken 设备标识
     * @param callback
     */
    public void reportEquipment(String deviceToken, JsonCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("token", deviceToken);
        post("user/reportEquipment", p, callback);
    }

    /**
     * 通知服务器注销登录
     *
     * @param callback 回调
     */
    public void logout(JsonCallback callback) {
        // Posts an empty map, so the request carries no form fields of its own.
        post("user/logout", new HashMap<String, String>(), callback);
    }

    /**
     * 获取地区
     *
     * @param callback 回调
     */
    public void getAreas(JsonCallback<AreaInfos> callback) {
        get("data/area", new HashMap<String, String>(), callback);
    }

    /**
     * 获取职称
     *
     * @param callback 回调
     */
    public void getTitles(JsonCallback<TitleInfos> callback) {
        get("data/title", new HashMap<String, String>(), callback);
    }

    /**
     * 获取医院
     *
     * @param areaId   地区ID
     * @param name     关键字
     * @param callback 回调
     */
    public void getOrganizations(String areaId, String name, JsonCallback<AreaInfos> callback) {
        Map<String, String> p = new HashMap<>();
        // A null filter is left out entirely, but an empty string is still sent as an empty value.
        if (areaId != null)
            p.put("areaId", areaId);
        if (name != null)
            p.put("name", name);
        get("data/organization", p, callback);
    }

    /**
     * 按地理位置获取医院
     *
     * @param areaId    地区ID
     * @param name      关键字
     * @param province  省份
     * @param city      城市
     * @param longitude 经度
     * @param latitude  纬度
     * @param callback  回调
     */
    public void getOrganizationsByLocation(String areaId, String name, String province, String city, String longitude, String latitude, JsonCallback<AreaInfos> callback) {
        Map<String, String> p = new HashMap<>();
        if (areaId != null)
            p.put("areaId", areaId);
        if (name != null)
            p.put("name", name);
        // Unlike areaId and name, these four are put even when null. The request goes to the same
        // endpoint as getOrganizations, with location fields added.
        p.put("province", province);
        p.put("city", city);
        p.put("longitude", longitude);
        p.put("latitude", latitude);
        get("data/organization", p, callback);
    }

    /**
     * 获取用户资料
     *
     * @param userId
     * @param callback
     */
    public void getUserIntroduce(String userId, String groupId, JsonCallback<UserPersonalInfo> callback) {
        Map<String, String> p = new HashMap<>();
        p.put("userId", userId);

        // groupId is added only when it is non-null and non-empty.
        if (!TextUtils.isEmpty(groupId)) {
            p.put("groupId", groupId);
        }

        get("user/introduce", p, callback);
    }

    /**
     * 获取系统消息
     */
    public void getMessages(int videoMessage, JsonCallback<ListResponse<NotifyMsgInfo>> callback) {
        Map<String, String> p = new HashMap<>();
        // The int argument is sent as the "page" field.
        p.put("page", String.valueOf(videoMessage));
        get("message/list", p, callback);
    }

    /**
     * 获取医生申请
     *
     * @param applyId
     */
    public void getDoctorApply(String applyId, JsonCallback<UserInfo> callback) {
        Map<String, String> p = new HashMap<>();
        if (applyId != null)
            p.put("applyId", applyId);

        get("user/certify/getDoctorApply", p, callback);
    }

    /**
     * 提交医生认证申请
     *
     * @param userInfo
     * @param callback
     */
    public void submitDoctorApply(UserInfo userInfo, JsonCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("name", userInfo.getName());
        p.put("orgId", userInfo.getOrgId());
        p.put("orgName", userInfo.getOrgName());
        p.put("dept", userInfo.getDept());
        p.put("title", userInfo.getTitle());
        p.put("introduction", userInfo.getIntroduction());
        // The image list is sent as one JSON string made by Gson and left out when null. The text
        // fields above are put unconditionally.
        if (userInfo.getImages() != null)
            p.put("images", new Gson().toJson(userInfo.getImages()));
        post("user/certify/doctorApply", p, callback);
    }

    /**
     * 获取负责人信息
     *
     * @param callback
     */
    public void getPrincipal(JsonCallback<UserInfo> callback) {
        get("user/principal", null, callback);
    }

    /**
     * 更新用户信息
     *
     * @param userInfo
     * @param callback
     */
    public void updateUserInfo(UserInfo userInfo, JsonCallback<UserInfo> callback) {
        Map<String, String> p = new HashMap<>();

        // Only a non-empty name and avatar are sent, the name under the key "nickName". If both
        // are empty, an empty map is posted.
        if (!TextUtils.isEmpty(userInfo.getName())) {
            p.put("nickName", userInfo.getName());
        }
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            p.put("avatar", userInfo.getAvatar());
        }
        post("user/update", p, callback);
    }

    /**
     * 提交意见反馈
     *
     * @param desc     意见描述
     * @param contract 联系方式
     * @param callback
     */
    public void submitSuggestion(String desc, String contract, int type, JsonCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("suggestion", desc);
        p.put("contact", contract);
        // The int feedback type is sent as decimal text.
        p.put("type", type + "");
        post("suggestion/create", p, callback);
    }

    /**
     * 获取融云Token
     *
     * @param callback
     */
    public void getRongyunToken(JsonCallback<RongrunTokenInfo> callback) {
        get("rongyun/getToken", new HashMap<String, String>(), callback);
    }

    /**
     * 增加银行账号
     *
     * @param name     姓名
     * @param bank     银行名称
     * @param account  银行账号
     * @param cardNo   证件号码
     * @param callback 回调
     */
    public void addBankAccount(String name, String bank, String account, String cardNo, JsonCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("name", name);
        p.put("bank", bank);
        p.put("account", account);
        // The ID card number is optional and is omitted when null or empty.
        if (!TextUtils.isEmpty(cardNo))
            p.put("cardno", cardNo);
        post("bankAccount/add", p, callback);
    }

    /**
     * 银行账号列表
     *
     * @param callback 回调
     */
    public void getBankAccounts(JsonCallback<ListResponse<BankInfo>> callback) {
        get("bankAccount/list", new HashMap<String, String>(), callback);
    }

    /**
     * 收益提现
     *
     * @param type          0为提现收益，其他为普通提现
     * @param bankAccountId 银行账号ID
     * @param amount        金额
     * @param callback      回调
     */
    public void applyCash(int type, String bankAccountId, String amount, JsonCallback<UserInfo> callback) {
        Map<String, String> p = new HashMap<>();
        // Only 0 selects "PROFIT"; any other value, e.g. 1 or -1, selects "COMMON".
        if (type == 0) {
            p.put("amountType", "PROFIT");
        } else {
            p.put("amountType", "COMMON");
        }
        p.put("bankAccountId", bankAccountId);
        p.put("amount", amount);
        post("bill/cashApply", p, callback);
    }

    /**
     * 删除银行账号
     *
     * @param accountId 账号ID
     * @param callback  回调
     */
    public void deleteBankAccount(String accountId, JsonCallback callback) {
        Map<String, String> p = new HashMap<>();
        p.put("accountId", accountId);
        post("bankAccount/delete", p, callback);
    }

    /**
     * 绑定手机号
     *
     * @param phone      手机号
     * @param newPwd     密码
     * @param configPwd  验证码
     * @param jsonCallback 回调
     */
    public void bindPhone(String phone, String newPwd, String configPwd, JsonCallback<UserInfo> jsonCallback) {
        // Same encrypted path as register. Note the argument order here: password before code,
        // unlike register and resetPassword.
        String pwd = newPwd;
        if (!TextUtils.isEmpty(newPwd)) {
            pwd = HexUtils.encode(new Md5Utils().digest(newPwd.getBytes()));
        }

        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("verifycode", configPwd);
        map.put("password", pwd);

        Map<String, String> p = new HashMap<>();
        String data = null;
        try {
            data = CryptoUtils.encrypt(toJson2(map));
        } catch (Exception e) {
            e.printStackTrace();
        }
        p.put("data", data.replace(" ", ""));

        post("user/bindPhone", p, jsonCallback);
    }

    /**
     * 微信授权
     *
     * @param code
     * @param jsonCallback
     */
    public void bindWechat(String code, JsonCallback<UserInfo> jsonCallback) {
        Map<String, String> p = new HashMap<>();
        // The authorization code is sent as a plain field, not through the encrypted "data" path.
        p.put("authcode", code);

        post("user/bindWx", p, jsonCallback);
    }

    /**
     * 获取管理界面信息
     */
    public void getManagementInfo(JsonCallback<MeManagerInfo> jsonCallback) {
        get("user/userManagement", new HashMap<String, String>(), jsonCallback);
    }

    /**
     * 获取我的邀请
     */
    public void getInviteList(JsonCallback<InviteListInfo> jsonCallback) {
        get("user/inviteList", new HashMap<String, String>(), jsonCallback);
    }

}
