/*
 * Holds the name of the Id-marked field, as filled in by ORMUtils.getPrimaryKey; it is null if no
 * field is marked.
 */
package com.obbetec.orm.model;

/**
 * 主键参数
 */
public class PrimaryParams {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
