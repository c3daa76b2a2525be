/*
 * Relation kinds; ORMUtils copies each value into RelationParams.relationType for fields marked
 * Association or Collection.
 */
package com.obbetec.orm.enums;

/**
 * 关联关系注解类型
 */
public enum Anno {
    /**
     * 一对一
     */
    ASSOCIATION("association"),
    /**
     * 一对多
     */
    COLLECTION("collection");

    private final String value;

    Anno(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
