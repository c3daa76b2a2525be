/*
 * One query condition: the comparison operator text, the column it applies to and the value
 * compared against.
 */
package com.obbetec.orm.model;

/**
 * 查询条件参数
 */
public class QueryParams {

    private String operator;

    private String column;

    /**
     * It is typed Object so one holder can carry either a single value or a collection, as an IN
     * condition takes a list.
     */
    private Object value;

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getColumn() {
        return column;
    }

    public void setColumn(String column) {
        this.column = column;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
