/*
 * Condition kinds, each carrying the keyword or symbol text that is stored in value and returned
 * by getValue.
 */
package com.obbetec.orm.enums;

/**
 * 查询条件比较符号
 */
public enum Query {
    /**
     * 模糊查询
     */
    LIKE("LIKE"),
    NOT_LIKE("NOT LIKE"),
    LIKE_LEFT("LIKE LEFT"),
    LIKE_RIGHT("LIKE RIGHT"),
    /**
     * 等于、不等于、或者
     */
    EQ("="),
    /**
     * This is SQL's standard inequality operator; a row whose column is NULL matches neither EQ
     * nor NE.
     */
    NE("<>"),
    OR("OR"),
    /**
     * 包含、不包含
     */
    IN("IN"),
    NOT_IN("NOT IN"),
    /**
     * 小于、小于等于、大于、大于等于
     */
    LT("<"),
    LE("<="),
    GT(">"),
    GE(">="),
    /**
     * 区间查询
     */
    BETWEEN("BETWEEN"),
    NOT_BETWEEN("NOT BETWEEN"),
    /**
     * 为空、不为空
     */
    IS_NULL("IS NULL"),
    IS_NOT_NULL("IS NOT NULL"),
    /**
     * 分组、排序
     */
    GROUP_BY("GROUP BY"),
    ORDER_BY("ORDER BY"),
    ORDER_BY_ASC("ORDER BY ASC"),
    ORDER_BY_DESC("ORDER BY DESC");

    private final String value;

    Query(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
