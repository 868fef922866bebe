/*
 * Builds query parameters for bill-listing endpoints and sends them through the inherited get,
 * with results delivered to the caller's callback as a page of BillInfo. All three methods fix the
 * page size at 20 and differ only in endpoint and extra filters.
 */
package com.cyvoto.live.api.net;

import com.cyvoto.doctor.common.callback.ResponseCallback;
import com.cyvoto.live.api.circle.BaseApi;
import com.cyvoto.live.model.ListResponse;
import com.cyvoto.live.model.bill.BillInfo;

import java.util.HashMap;
import java.util.Map;

public class BillApi extends BaseApi {
    /**
     * Numeric searchType values passed straight to the server as text; this class attaches no
     * meaning to them.
     */
    public static int searchTypeEleven = 11;
    public static int searchTypeTwelve = 12;
    public static int searchTypeThirteen = 13;
    public static int searchTypeFourteen = 14;
    public static int searchTypeFifteen = 15;
    public static int searchTypeSixteen = 16;
    public static int searchTypeSeventeen = 17;
    public static int searchTypeTwentyOne = 21;
    public static int searchTypeThirtyOne = 31;
    public static int searchTypeFortyOne = 41;

    public static String TIPS_TYPE = "TIPS";
    public static String PURCHASE_TYPE = "PURCHASE";
    public static String INCOME_TYPE = "INCOME";

    /**
     * Numbers become strings by concatenation, e.g. pageIndex 3 and searchType 12 give page=3,
     * searchType=12, size=20.
     */
    public void listBills(int pageIndex,int searchType,ResponseCallback<ListResponse<BillInfo>> callback){
        Map<String, String> map = new HashMap<>();

        map.put("searchType", "" + searchType);
        map.put("page", "" + pageIndex);
        map.put("size", "20");

        get("bill/list", map, callback);
    }

    /**
     * Same parameters as listBills plus amountType COMMON, sent to the statistics endpoint
     * instead.
     */
    public void listBillStatistics(int pageIndex,int searchType,ResponseCallback<ListResponse<BillInfo>> callback){
        Map<String, String> map = new HashMap<>();
        map.put("amountType","COMMON");
        map.put("searchType", "" + searchType);
        map.put("page", "" + pageIndex);
        map.put("size", "20");

        get("bill/statisticsList", map, callback);
    }


    /**
     * resourceId and recordType are added only when non-null, so an empty string is still sent;
     * recordType goes out under the plural key recordTypes. amountType is fixed to COMMON.
     */
    public void listBillsByResource(int pageIndex,int searchType,String recordType,String resourceId,ResponseCallback<ListResponse<BillInfo>> callback){
        Map<String, String> map = new HashMap<>();
        if(resourceId != null){
            map.put("resourceId", "" + resourceId);
        }
        if(recordType != null){
            map.put("recordTypes", "" + recordType);
        }

        map.put("amountType","COMMON");
        map.put("searchType", "" + searchType);
        map.put("page", "" + pageIndex);
        map.put("size", "20");

        get("bill/list", map, callback);
    }
}
