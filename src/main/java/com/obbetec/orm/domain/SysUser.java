/*
 * User entity for sys_user with a Long key marked Id and a username; the tests insert it
 * positionally as id, username.
 */
package com.obbetec.orm.domain;

import com.obbetec.orm.annotation.Id;
import com.obbetec.orm.annotation.TableName;

/**
 * 用户
 */
@TableName(name = "sys_user")
public class SysUser {

    @Id
    private Long id;

    private String username;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
