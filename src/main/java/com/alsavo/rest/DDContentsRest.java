/*
 * Requests one content item as JSON from API_HOST + "content/" + id; API_HOST must already have
 * been loaded by DDConfig.load().
 */
package com.alsavo.rest;

import com.alsavo.commons.constants.DDConstants;
import com.alsavo.http.DDHttp;
import com.alsavo.http.v2.res.ObjectRCB;

import org.json.JSONObject;

/**
 * 内容接口
 */
public class DDContentsRest {

    public static void getContent(String id, ObjectRCB<JSONObject> callback) {
        DDHttp.getJson(DDConstants.API_HOST + "content/" + id, callback);
    }
}
