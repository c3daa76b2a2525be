/*
 * Describes one relation field of an entity as ORMUtils reads it: the owning class, the relation
 * kind from Anno and the field's name.
 */
package com.obbetec.orm.model;

/**
 * 关联关系参数
 */
public class RelationParams {

    private Class<?> masterClass;

    /**
     * Only Collection fields set this, to the middle mapping class named by the annotation; for
     * associations it stays null.
     */
    private Class<?> relationClass;

    private String relationType;

    private String columnName;

    /**
     * Only Association fields fill this, with the field type's fully qualified binary name.
     */
    private String columnType;

    public Class<?> getMasterClass() {
        return masterClass;
    }

    public void setMasterClass(Class<?> masterClass) {
        this.masterClass = masterClass;
    }

    public Class<?> getRelationClass() {
        return relationClass;
    }

    public void setRelationClass(Class<?> relationClass) {
        this.relationClass = relationClass;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getColumnName() {
        return columnName;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public String getColumnType() {
        return columnType;
    }

    public void setColumnType(String columnType) {
        this.columnType = columnType;
    }
}
