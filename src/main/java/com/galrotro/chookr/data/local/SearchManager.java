/*
 * Keeps search-history entries through SearchEntity's static persistence helpers and hands out one
 * shared manager. Callers insert an entry, read all entries in reversed order, delete everything,
 * or delete the entries whose name equals a given string.
 */
package com.galrotro.chookr.data.local;

import com.galrotro.chookr.bean.SearchEntity;

import java.util.Collections;
import java.util.List;

public class SearchManager {

    public static SearchManager mInstance;

    /**
     * Lazy accessor that is synchronized on the class and delegates creation to initInstance,
     * which repeats the null check.
     */
    public synchronized static SearchManager getInstance() {
        if (mInstance == null) {
            mInstance = initInstance();
        }
        return mInstance;
    }

    public static SearchManager initInstance() {
        if (mInstance == null) {
            mInstance = new SearchManager();
        }
        return mInstance;
    }

    /**
     * 插入单个数据
     */
    public void insert(SearchEntity data) {
        // A null entry is ignored without any error.
        if (data != null) {
            SearchEntity.save(data);
        }
    }

    /**
     * 删除数据
     */
    public void delete() {
        SearchEntity.deleteAll(SearchEntity.class);
    }

    /**
     * 查询所有数据，最新的在前
     */
    public List<SearchEntity> searchAll() {
        List<SearchEntity> all = SearchEntity.listAll(SearchEntity.class);
        // Reverses the order listAll returns, so entries read as a, b, c reach the caller as c, b,
        // a.
        Collections.reverse(all);
        return all;
    }


    /**
     * 删除与内容相同的搜索历史
     */
    public void deleteCompare(String s) {
        List<SearchEntity> all = SearchEntity.listAll(SearchEntity.class);
        for (int i = 0; i < all.size(); i++) {
            SearchEntity searchEntity = all.get(i);
            // Puts s on the left, so an entry with a null name never matches; every matching entry
            // is deleted, not just the first.
            if (s.equals(searchEntity.getName())) {
                searchEntity.delete();
            }
        }
    }
}
