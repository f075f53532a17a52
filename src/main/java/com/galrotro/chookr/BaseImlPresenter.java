/*
 * Builds request parameter maps for presenters. getBaseMap reads userId and accessToken from the
 * AccountManager singleton at call time. getPageSizeMap holds pageSize and currentPage. Each call
 * returns a new mutable HashMap, so callers can add keys freely.
 */
package com.galrotro.chookr;

import com.galrotro.chookr.manager.AccountManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the presenters: request maps with the login pair or the paging pair.
 */
public class BaseImlPresenter {

    public BaseImlPresenter() {
    }

    protected Map<String, Object> getBaseMap() {
        Map<String, Object> map = new HashMap<>();
        map.put("userId", AccountManager.getInstance().getUserId());
        map.put("accessToken", AccountManager.getInstance().getToken());
        return map;
    }

    protected Map<String, Object> getPageSizeMap(int pageSize, int currentPage) {
        Map<String, Object> map = new HashMap<>();
        map.put("pageSize", pageSize);
        map.put("currentPage", currentPage);
        return map;
    }
}
