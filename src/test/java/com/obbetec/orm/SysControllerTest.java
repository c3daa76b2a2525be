/*
 * Checks the department tree and user endpoints through MockMvc after seeding sys_dept and
 * sys_user, and also calls Model.tree directly. jsonPath reads the Long ids as numbers, so they
 * are matched against ints.
 */
package com.obbetec.orm;

import static org.hamcrest.Matchers.contains;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.obbetec.orm.domain.SysDept;
import com.obbetec.orm.factory.Model;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class SysControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @Test
    void deptTreeNestsChildrenUnderTheirRoot() throws Exception {
        jdbc.update("DELETE FROM sys_dept");
        // Rows with parentId 0 are roots 1 and 4; departments 2 and 5 sit under 1 and 3 under 2,
        // giving three levels.
        jdbc.update("INSERT INTO sys_dept VALUES (1, 0, '总公司'), (2, 1, '研发部'), (3, 2, '后端组'), (4, 0, '分公司'), (5, 1, '市场部')");
        mvc.perform(get("/dept/tree"))
                .andExpect(jsonPath("$[*].id", contains(1, 4)))
                .andExpect(jsonPath("$[0].children[*].id", contains(2, 5)))
                .andExpect(jsonPath("$[0].children[0].children[*].id", contains(3)));
        // Calling Model.tree directly checks the same child order, 2 then 5, on the Java objects
        // rather than on JSON.
        assertEquals(List.of(2L, 5L), Model.tree(SysDept.class).get(0).getChildren().stream().map(SysDept::getId).toList());
    }

    @Test
    void userSelectAndSelectPage() throws Exception {
        jdbc.update("DELETE FROM sys_user");
        jdbc.update("INSERT INTO sys_user VALUES (1, '小明'), (2, '张三'), (3, '小红'), (4, '小刚'), (5, '小李')");
        mvc.perform(get("/user/select")).andExpect(jsonPath("$[*].id", contains(1, 2, 3, 4, 5)));
        // contains requires this exact order; the page leaves out users 2 and 5.
        mvc.perform(get("/user/selectPage")).andExpect(jsonPath("$[*].id", contains(1, 3, 4)));
    }
}
