/*
 * Provides the shared request layer that the API classes extend: each request method passes its
 * parameters through addCommonParams, which adds device, session and clock fields and an MD5 _sig,
 * before HttpManager's requester sends the call. GET calls carry the signed map in a query string
 * built by buildUrl and buildQuery, while POST and upload calls hand the map over as is. Relative
 * GET and POST paths are joined to getBaseUrl. The static lastConfigTs is shared by all instances,
 * so the server clock offset kept in KeyValueStore is recomputed only when the app config's TS
 * changes.
 */
package com.cyvoto.live.api.circle;

import android.os.Build;
import android.text.TextUtils;

import com.cyvoto.doctor.common.constant.AppConstants;
import com.cyvoto.doctor.common.util.Md5Utils;
import com.cyvoto.doctor.common.util.SortedParamsUtils;
import com.cyvoto.doctor.common.util.UrlEncodeUtils;
import com.cyvoto.doctor.common.http.HttpManager;
import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.doctor.common.http.ProgressCallback;
import com.cyvoto.live.api.session.AppConfigManager;
import com.cyvoto.live.api.session.CurrentUserManager;
import com.cyvoto.live.model.app.AppConfigInfo;
import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.LogUtils;
import com.blankj.utilcode.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.reflect.TypeToken;
import com.storage.local.KeyValueStore;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class BaseApi {
    /**
     * Gson instance whose adapter for TreeMap<String, Object> turns each primitive value into its
     * string form and keeps nested objects and arrays as raw JsonElement, with keys ordered by the
     * TreeMap; a JSON value that is not an object makes getAsJsonObject throw.
     */
    protected Gson gson = new GsonBuilder()
            .registerTypeAdapter(new TypeToken<TreeMap<String, Object>>() {

            }.getType(), new JsonDeserializer() {

                @Override
                public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                    return toTreeMap(json, typeOfT, context);
                }

                public TreeMap<String, Object> toTreeMap(JsonElement json, Type typeOfT, JsonDeserializationContext context)

                        throws JsonParseException {

                    TreeMap<String, Object> treeMap = new TreeMap<>();

                    JsonObject jsonObject = json.getAsJsonObject();

                    Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();

                    for (Map.Entry<String, JsonElement> entry : entrySet) {
                        Object o = entry.getValue();
                        if (o instanceof JsonPrimitive) {
                            treeMap.put(entry.getKey(), ((JsonPrimitive) o).getAsString());
                        } else {
                            treeMap.put(entry.getKey(), entry.getValue());
                        }
                    }
                    return treeMap;
                }
            }
    ).create();
    /**
     * Same TreeMap type the adapter above is registered for, so gson.fromJson(json, mapType) picks
     * up that adapter.
     */
    protected Type mapType = new TypeToken<TreeMap<String, Object>>() {
    }.getType();

    /**
     * Config TS from which the stored "ts_time" difference was last computed.
     */
    private static String lastConfigTs;


    /**
     * Absolute http or https URLs are used as given and any other path is appended to getBaseUrl;
     * both routes go through buildUrl, so the common and signature parameters land in the query
     * string.
     */
    protected void get(String url, Map<String, String> params, JsonCallback callback) {
        if (url.startsWith("http://") || url.startsWith("https://")) {
            HttpManager.getInstance().getRequester().get(buildUrl(url, params), callback);
        } else {
            HttpManager.getInstance().getRequester().get(buildUrl(getBaseUrl() + url, params), callback);
        }

    }

    /**
     * Unlike get, the path is always prefixed with getBaseUrl, and the signed map is sent as the
     * request parameters.
     */
    protected void post(String url, Map<String, String> params, JsonCallback callback) {
        HttpManager.getInstance().getRequester().post(getBaseUrl() + url, addCommonParams(params), callback);
    }

    /**
     * The url is passed through without the base URL, so callers supply the full upload address.
     */
    protected void upload(String url, File file, Map<String, String> params, ProgressCallback progressCallback) {
        HttpManager.getInstance().getRequester().upload(url, file, addCommonParams(params), progressCallback);
    }

    public String getBaseUrl() {
        // An empty or null CACHE_VALUE selects the built-in host; any other value is used as the
        // whole base and must end with the separator that relative paths expect.
        return TextUtils.isEmpty(AppConstants.CACHE_VALUE) ? "https://api.service.example/api/" : AppConstants.CACHE_VALUE;

    }

    /**
     * Picks the joiner for the query: "?" for a url without one, "&" when the url already has a
     * "?", and "?" for a url of one character or less.
     */
    public String buildUrl(String url, Map<String, String> params) {
        StringBuilder sb = new StringBuilder(url);
        if (url != null && url.length() > 1) {
            if (!url.contains("?")) {
                sb.append("?");
            } else {
                sb.append("&");
            }
        } else {
            sb.append("?");
        }
        sb.append(buildQuery(addCommonParams(params)));
        return sb.toString();
    }

    /**
     * Values are URL-encoded as UTF-8 but keys are not; each pair ends with "&" and the last one
     * is trimmed off, so the map must hold at least one entry, which addCommonParams always
     * provides.
     */
    public String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (String _key : params.keySet()) {
            query.append(_key).append("=");
            try {
                query.append(URLEncoder.encode(params.get(_key) + "", "utf-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            query.append("&");
        }
        return query.substring(0, query.length() - 1);
    }

    /**
     * Adds the common fields to the caller's map in place and returns that same map, or a new
     * HashMap when given null.
     */
    public Map<String, String> addCommonParams(Map<String, String> _params) {

        if (_params == null) {
            _params = new HashMap<>();
        }
        _params.put("_os", "android");
        _params.put("_manufacturer", Build.MANUFACTURER);
        String model = Build.MODEL;
        if (model != null) {
            // Strips every whitespace character, so a model of "Pixel 7 Pro" is sent as
            // "Pixel7Pro".
            model = model.trim().replaceAll("\\s*", "");
        } else {
            model = "";
        }
        _params.put("_model", model);
        _params.put("_version", AppUtils.getAppVersionName(Utils.getContext()) + "");
        _params.put("_version_os", DeviceUtils.getSDKVersion() + "");
        _params.put("_language", Locale.getDefault().getLanguage() + "");

        // Session fields are added only when a user is present with a non-empty sskey.
        if (CurrentUserManager.getInstance().getCurrentUser() != null
                && !TextUtils.isEmpty(CurrentUserManager.getInstance().getCurrentUser().getSskey())) {
            _params.put("sskey", CurrentUserManager.getInstance().getCurrentUser().getSskey());
            _params.put("uid", CurrentUserManager.getInstance().getCurrentUser().getId());
        }

        //保存本地与服务器时间差
        long localTs = System.currentTimeMillis();
        AppConfigInfo configInfo = AppConfigManager.getInstance().getConfig();
        if (configInfo != null) {
            // Worked example: with local time 1,000,500 and a new config TS of 1,000,000, ts_time
            // is stored as 500; a later call at local 2,000,500 sends ts 2,000,000, an estimate of
            // server time.
            if (!TextUtils.equals(configInfo.getTS(), lastConfigTs)) {
                KeyValueStore.put("ts_time", (localTs - Long.parseLong(configInfo.getTS())));
                lastConfigTs = configInfo.getTS();
            }
            // With a config present but no offset stored yet, the default 0 sends the raw local
            // time.
            long timeDiffer = KeyValueStore.get("ts_time", 0L);
            _params.put("ts", String.valueOf(localTs - timeDiffer));
        }
        // The signature is computed over the map returned by SortedParamsUtils.sort, encoded once
        // by buildQuery and again by UrlEncodeUtils with "+" rewritten as "%20"; _sig itself is
        // added after the string is built, so it is not part of what is signed.
        Map<String, String> para2 = SortedParamsUtils.sort(_params);
        final StringBuffer paramsbuffere = new StringBuffer();
        try {
            String parmas = buildQuery(para2).toString();
            String parmasParam = UrlEncodeUtils.encode(parmas, "UTF-8");
            parmasParam = parmasParam.replace("+", "%20");
            if (CurrentUserManager.getInstance().getCurrentUser() != null
                    && !TextUtils.isEmpty(CurrentUserManager.getInstance().getCurrentUser().getSskey())) {
                // Logged-in requests prefix the user's token to the signed string; anonymous ones
                // hash the string alone.
                para2.put("_sig", Md5Utils.md5(CurrentUserManager.getInstance().getCurrentUser().getToken() + parmasParam));
            } else {
                para2.put("_sig", Md5Utils.md5(parmasParam));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Merging para2 back makes sure _sig reaches the returned map whether or not sort returned
        // a separate map; if signing threw, the map is returned without _sig.
        _params.putAll(para2);
        LogUtils.e("tag", "xxx--" + _params.keySet().toString());
        return _params;
    }

    /**
     * Parses into the runtime class of obj rather than filling obj, so obj must be non-null and
     * serves only as a type sample; null input or the text "[]" yields null.
     */
    public static <T> T parseJson(String json, T obj) {
        if (null != json && !json.equals("[]")) {
            Gson gson = new Gson();
            Class<?> cls = obj.getClass();
            return (T) gson.fromJson(json, cls);
        }
        return null;
    }

    /**
     * Serializes with a default Gson, not the TreeMap-aware field above.
     */
    public static String toJson2(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }


}
