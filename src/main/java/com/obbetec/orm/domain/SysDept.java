/*
 * Department entity for sys_dept, keyed by a Long id and linked to its parent through parentId; in
 * the test data, root departments have parentId 0.
 */
package com.obbetec.orm.domain;

import com.obbetec.orm.annotation.Id;
import com.obbetec.orm.annotation.TableName;

import java.util.List;

/**
 * 部门
 */
@TableName(name = "sys_dept")
public class SysDept {

    @Id
    private Long id;

    private Long parentId;

    private String name;

    /**
     * Holds the child departments when Model.tree builds the nesting; the tree test reads it two
     * levels deep.
     */
    private List<SysDept> children;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<SysDept> getChildren() {
        return children;
    }

    public void setChildren(List<SysDept> children) {
        this.children = children;
    }
}
