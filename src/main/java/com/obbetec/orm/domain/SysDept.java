package com.obbetec.orm.domain;

import com.obbetec.orm.annotation.Id;
import com.obbetec.orm.annotation.TableName;

/**
 * 部门
 */
@TableName(name = "sys_dept")
public class SysDept {

    @Id
    private Long id;

    private Long parentId;

    private String name;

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
}
