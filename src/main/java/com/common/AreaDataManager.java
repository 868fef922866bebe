package com.common;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.UserApi;
import com.cyvoto.live.model.hospital.AreaInfos;

/**
 * The area tree, fetched once and kept.
 */
public class AreaDataManager {

    public interface OnLoadListener {
        void onLoaded();
    }

    public static AreaInfos areaInfos;

    /**
     * The kept areas, or null while they are fetched; listener hears when they arrive.
     */
    public static AreaInfos load(final OnLoadListener listener) {
        if (areaInfos == null) {
            new UserApi().getAreas(new JsonCallback<AreaInfos>() {
                @Override
                public void onResponse(AreaInfos result, String errorcode, String errmsg) {
                    areaInfos = result;
                    if (listener != null) {
                        listener.onLoaded();
                    }
                }
            });
        }
        return areaInfos;
    }
}
