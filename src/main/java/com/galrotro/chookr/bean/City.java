/*
 * Holds one city's name, code and parent code, all filled through setters, with no checks on null
 * or format.
 */
package com.galrotro.chookr.bean;

/**
 * A city of assets/area.xml.
 */
public class City {

    private String name;
    private String code;
    private String parent;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setParent(String parent) {
        this.parent = parent;
    }
}
