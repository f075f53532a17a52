/*
 * Holds a country's code, name, province list and a chosen flag, all set through setters.
 */
package com.galrotro.chookr.bean;

import java.util.ArrayList;

/**
 * A country of assets/area.xml with its provinces.
 */
public class Country {

    private String code;
    private String name;
    private boolean isChoose;
    /**
     * Null until setProvinceArrayList runs. The given list is stored as is, so later changes the
     * caller makes to it show here too.
     */
    private ArrayList<Province> provinceArrayList;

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

    public ArrayList<Province> getProvinceArrayList() {
        return provinceArrayList;
    }

    public void setProvinceArrayList(ArrayList<Province> provinceArrayList) {
        this.provinceArrayList = provinceArrayList;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setIsChoose(boolean isChoose) {
        this.isChoose = isChoose;
    }
}
