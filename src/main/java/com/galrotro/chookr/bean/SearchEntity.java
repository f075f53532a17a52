package com.galrotro.chookr.bean;

import com.orm.SugarRecord;

/**
 * A search history entry (Sugar ORM table).
 */
public class SearchEntity extends SugarRecord {

    private String name;

    /**
     * Sugar ORM needs this no-argument constructor to build the rows it reads.
     */
    public SearchEntity() {
    }

    public SearchEntity(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
