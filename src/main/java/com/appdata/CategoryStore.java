/*
 * load asks CircleApi for the categories with argument 1, keeps the answer in the static
 * categories field, and then runs onLoaded if one was given.
 */
package com.appdata;

import com.cyvoto.doctor.common.http.JsonCallback;
import com.cyvoto.live.api.circle.CircleApi;
import com.cyvoto.live.model.hospital.TitleInfos;

/**
 * The circle categories in use, fetched once and kept for the pickers.
 */
public class CategoryStore {
    public static TitleInfos categories;

    public static void load(final Runnable onLoaded) {
        new CircleApi().getCircleCategories(1, new JsonCallback<TitleInfos>() {
            @Override
            public void onResponse(TitleInfos result, String errorcode, String errmsg) {
                // Stored before onLoaded runs, so the callback can already read categories.
                categories = result;
                if (onLoaded != null) {
                    onLoaded.run();
                }
            }
        });
    }
}
