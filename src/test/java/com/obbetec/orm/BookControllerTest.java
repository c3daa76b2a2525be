package com.obbetec.orm;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class BookControllerTest {

    @Autowired
    MockMvc mvc;

    @Autowired
    JdbcTemplate jdbc;

    @Test
    void selectListsEveryBook() throws Exception {
        jdbc.update("DELETE FROM book");
        jdbc.update("INSERT INTO book VALUES (1, '权力游戏', '小明', 20), (2, '小王子', '晓晓', NULL)");
        mvc.perform(get("/book/select")).andExpect(jsonPath("$[*].id", containsInAnyOrder("1", "2")));
    }
}
