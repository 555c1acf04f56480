/*
 * Base fragment that fetches component data from the content server and wraps the JSON in
 * DDComponentBean for its callbacks. onCreate copies the module's list and component
 * configuration, so module must already be set when it runs. The loadComponentData overloads
 * differ only in how they build query parameters; the paged ones add page and size. All of them
 * end in request, which builds API_HOST plus component/<id>, appends node and the parameters, and
 * calls DDHttp.getJson. Success and cached responses are wrapped the same way, and errors pass
 * through unchanged.
 */
package com.alsavo.ui.container;

import android.net.Uri;
import android.os.Bundle;

import com.alsavo.commons.config.DDListConfig;
import com.alsavo.commons.constants.DDConstants;
import com.alsavo.commons.v2.bean.DDComponentBean;
import com.alsavo.commons.v2.config.DDComponentConfig;
import com.alsavo.http.DDHttp;
import com.alsavo.http.v2.res.NetCode;
import com.alsavo.http.v2.res.ObjectRCB;
import com.alsavo.ui.base.DDBaseFragment;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 容器：按模块的组件配置从内容服务器加载组件
 */
public abstract class DDContainerBase extends DDBaseFragment {

    protected DDListConfig listConfig;
    protected DDComponentConfig component;
    /**
     * Default page size for subclasses; the paged overloads use their own size argument instead of
     * this field.
     */
    protected int size = 20;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listConfig = module.listConfig;
        component = module.component;
    }

    /** 按组件id分页加载 */
    protected void loadComponentData(String id, DDComponentConfig config, String node, int page, int size,
                                     ObjectRCB<DDComponentBean> callback) {
        // A fresh map on each call, so page and size from one request never leak into another.
        loadComponentData(id, new HashMap<String, String>(), config, node, page, size, callback);
    }

    /** 带栏目参数加载容器的组件 */
    protected void loadComponentData(JSONArray params, DDComponentConfig config, String node, int page, int size,
                                     ObjectRCB<DDComponentBean> callback) {
        // The config's numeric id becomes the path id, and the config builds the parameter map
        // from params and that same id.
        loadComponentData(config.id + "", config.getComponentItemParamter(params, config.id), config, node, page,
                size, callback);
    }

    protected void loadComponentData(String id, Map<String, String> params, DDComponentConfig config, String node,
                                     int page, int size, ObjectRCB<DDComponentBean> callback) {
        // Mutates the caller's map; e.g. page 2 with size 20 adds page=2 and size=20 to the query.
        params.put("page", page + "");
        params.put("size", size + "");
        request(id, params, node, callback);
    }

    /** 不分页加载，如栏目列表 */
    protected void loadComponentData(String id, DDComponentConfig config, String node,
                                     ObjectRCB<DDComponentBean> callback) {
        // Sends only the node, with an empty parameter map and no page or size.
        request(id, new HashMap<String, String>(), node, callback);
    }

    private void request(String id, Map<String, String> params, String node, final ObjectRCB<DDComponentBean> callback) {
        Uri.Builder uri = Uri.parse(DDConstants.API_HOST + "component/" + id).buildUpon();
        // A null node leaves the parameter out entirely rather than sending an empty value.
        if (node != null) {
            uri.appendQueryParameter("node", node);
        }
        for (Map.Entry<String, String> param : params.entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        // The callbacks below run on the main thread because DDHttp posts them there.
        DDHttp.getJson(uri.build().toString(), new ObjectRCB<JSONObject>() {
            @Override
            public void onSuccess(JSONObject json) {
                callback.onSuccess(new DDComponentBean(json));
            }

            @Override
            public void onError(NetCode code) {
                callback.onError(code);
            }

            @Override
            public void onCache(JSONObject json) {
                // Cached JSON is wrapped exactly like fresh JSON, so callers can render it with
                // the same code as onSuccess.
                callback.onCache(new DDComponentBean(json));
            }
        });
    }
}
