/*
 * Serves GET /dept/tree, which hands only the SysDept class to Model.tree and returns the
 * resulting list as the response body.
 */
package com.obbetec.orm.controller;

import com.obbetec.orm.domain.SysDept;
import com.obbetec.orm.factory.Model;

import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/dept")
public class SysDeptController {

    @GetMapping("/tree")
    public List<SysDept> tree(){
        return Model.tree(SysDept.class);
    }
}
