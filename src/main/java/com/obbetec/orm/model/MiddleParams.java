/*
 * Holds four values describing a mapping through an intermediate table: a class, a table name, a
 * mapped table name and a mapped column. They are filled either all at once by the four-argument
 * constructor or one by one through the setters. The class has no behaviour beyond accessors and
 * toString.
 */
package com.obbetec.orm.model;

/**
 * 中间表实体映射类
 */
public class MiddleParams {

    private Class<?> mappingClass;

    private String tableName;

    private String mappingTableName;

    private String mappingColumn;

    public Class<?> getMappingClass() {
        return mappingClass;
    }

    public void setMappingClass(Class<?> mappingClass) {
        this.mappingClass = mappingClass;
    }

    public String getTableName() {
        return tableName;
    }

    public void setTableName(String tableName) {
        this.tableName = tableName;
    }

    public String getMappingTableName() {
        return mappingTableName;
    }

    public void setMappingTableName(String mappingTableName) {
        this.mappingTableName = mappingTableName;
    }

    public String getMappingColumn() {
        return mappingColumn;
    }

    public void setMappingColumn(String mappingColumn) {
        this.mappingColumn = mappingColumn;
    }

    /**
     * Assigns all four fields; the no-argument constructor instead leaves each one null until its
     * setter is called.
     */
    public MiddleParams(Class<?> mappingClass, String tableName, String mappingTableName, String mappingColumn) {
        this.mappingClass = mappingClass;
        this.tableName = tableName;
        this.mappingTableName = mappingTableName;
        this.mappingColumn = mappingColumn;
    }

    public MiddleParams() {
    }

    @Override
    public String toString() {
        // Builds a readable summary of the field values for printing or debugging.
        return "MiddleParams{" +
                "mappingClass=" + mappingClass +
                ", mappingClass=" + mappingClass +
                ", tableName='" + tableName + '\'' +
                ", mappingTableName='" + mappingTableName + '\'' +
                ", mappingColumn='" + mappingColumn + '\'' +
                '}';
    }
}
