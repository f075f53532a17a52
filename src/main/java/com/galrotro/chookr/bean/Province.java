/*
 * Holds a province's code, name, parent code and city list, all filled through setters.
 */
package com.galrotro.chookr.bean;

import java.util.ArrayList;

/**
 * A province of assets/area.xml with its cities.
 */
public class Province {

    private String parent;
    private String code;
    private String name;
    /**
     * Null until setCityArrayList runs. The given list is stored as is, so the caller and this
     * object share the same list.
     */
    private ArrayList<City> cityArrayList;

    public void setParent(String parent) {
        this.parent = parent;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<City> getCityArrayList() {
        return cityArrayList;
    }

    public void setCityArrayList(ArrayList<City> cityArrayList) {
        this.cityArrayList = cityArrayList;
    }
}
