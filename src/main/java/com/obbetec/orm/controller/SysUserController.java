/*
 * Exposes two SysUser reads under /user: a select by class alone, and a selectPage call that adds
 * a condition.
 */
package com.obbetec.orm.controller;

import com.obbetec.orm.domain.SysUser;
import com.obbetec.orm.factory.Model;
import com.obbetec.orm.factory.QueryOperator;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/user")
public class SysUserController {

    @GetMapping("/select")
    public List<SysUser> select(){
        return Model.select(SysUser.class);
    }


    @GetMapping("/selectPage")
    public List<SysUser> selectPage(){
        // The column is named by the string "username" rather than a getter reference, and the
        // integers 1 and 3 go to selectPage exactly as written.
        return Model.selectPage(1,3,
                new QueryOperator<SysUser>().like("username","小"),
                SysUser.class);
    }
}
