/*
 * Drives the /book endpoints through MockMvc against a table reset to seven books before each
 * case, then checks either the JSON response or the table itself via JdbcTemplate. Condition cases
 * compare ids in any order, ordering cases compare them in exact order, and write cases read rows
 * back with SQL. Ids are matched as strings because Book's key is a String.
 */
package com.obbetec.orm;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.hamcrest.Matchers.oneOf;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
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

    /**
     * Prices 10, 20, 25, 30, 40, 50 and null, so that every bound of the demo conditions matters.
     */
    private void books() {
        // Clearing the table first makes the seven rows the only data, whatever earlier tests left
        // behind.
        jdbc.update("DELETE FROM book");
        jdbc.update("INSERT INTO book VALUES (1, '权力游戏', '小明', 20), (2, '小王子', '晓晓', 30),"
                + " (3, '南光极东', 'c论', NULL), (4, '教父', '大卫', 10), (5, '怪剑1', '影月', 25),"
                + " (6, '东方权', '小红', 40), (12, '怪剑1', '明明', 50)");
    }

    private List<String> rows(String where) {
        // CONCAT_WS skips NULL arguments, so book 3, which has no price, reads 3/南光极东/c论 with no
        // trailing segment.
        return jdbc.queryForList("SELECT CONCAT_WS('/', id, name, author, price) FROM book WHERE " + where
                + " ORDER BY id", String.class);
    }

    /**
     * The prices separate the comparisons: lt and le differ only by book 2 at 30, gt and ge only
     * by book 1 at 20, and book 3 with its NULL price appears in none of lt, le, gt, ge, between
     * or notBetween.
     */
    @ParameterizedTest
    @CsvSource({
            "select, 1 2 3 4 5 6 12",
            "selectList, 1 6",
            "selectList2, 2",
            "like, 1",
            "notLike, 1 2 3 4 6",
            "likeLeft, 3",
            "likeRight, 1",
            "ne, 1 2 4 5 6 12",
            "or, 3 4",
            "in, 2 3",
            "notIn, 1 4 5 6 12",
            "lt, 1 4 5",
            "le, 1 2 4 5",
            "gt, 2 5 6 12",
            "ge, 1 2 5 6 12",
            "between, 1 2 5",
            "notBetween, 4 6 12",
            "isNull, 3",
            "isNotNull, 1 2 4 5 6 12",
            "groupBy, 1 2 3 4 5 6 12",
            "groupBy2, 1 2 3 4 5 6 12"
    })
    void conditionsReturnTheMatchingBooks(String path, String ids) throws Exception {
        books();
        // containsInAnyOrder needs exactly these ids, each once, so any extra or missing row fails
        // the case.
        mvc.perform(get("/book/" + path)).andExpect(jsonPath("$[*].id", containsInAnyOrder(ids.split(" "))));
    }

    /**
     * The descending cases follow prices 50, 40, 30, 25, 20 and 10, with book 3 and its NULL price
     * last; contains checks the exact sequence.
     */
    @ParameterizedTest
    @CsvSource({
            "orderByAsc, 1 2 3 4 5 6 12",
            "orderByAsc2, 1 2 3 4 5 6 12",
            "orderByDesc, 12 6 2 5 1 4 3",
            "orderByDesc2, 12 6 2 5 1 4 3"
    })
    void ordersReturnTheBooksInOrder(String path, String ids) throws Exception {
        books();
        mvc.perform(get("/book/" + path)).andExpect(jsonPath("$[*].id", contains(ids.split(" "))));
    }

    @Test
    void selectOneReturnsOneMatchingBook() throws Exception {
        books();
        // Books 1 and 6 are the two rows the selectList case returns, so either may come back as
        // the single result.
        mvc.perform(get("/book/selectOne")).andExpect(jsonPath("$.id", oneOf("1", "6")));
    }

    @Test
    void selectByIdReturnsBookTwoOrNothing() throws Exception {
        books();
        mvc.perform(get("/book/selectById")).andExpect(jsonPath("$.name").value("小王子"));
        jdbc.update("DELETE FROM book WHERE id = 2");
        // With book 2 gone, the body is expected to be empty rather than an error.
        mvc.perform(get("/book/selectById")).andExpect(content().string(""));
    }

    @Test
    void saveInsertsTheBookUnderTheReturnedId() throws Exception {
        books();
        // The save response body is the new id, and that id's row is expected to be the only one
        // above 12, with no price segment.
        String id = mvc.perform(get("/book/save")).andReturn().getResponse().getContentAsString();
        assertEquals(List.of(id + "/权力游戏/晓晓"), rows("id > 12"));
    }

    @Test
    void saveBatchInsertsBothBooks() throws Exception {
        books();
        mvc.perform(get("/book/saveBatch"));
        // The second row has no price, so CONCAT_WS drops its last segment; ORDER BY id fixes
        // which row comes first.
        assertEquals(List.of("怪剑/影月/26.00", "简单化/明明"), jdbc.queryForList(
                "SELECT CONCAT_WS('/', name, author, price) FROM book WHERE id > 12 ORDER BY id", String.class));
    }

    /**
     * After update, book 12 has no price segment, so its price is NULL; update2, by contrast,
     * keeps book 1's author and price.
     */
    @ParameterizedTest
    @CsvSource(delimiter = '|', value = {
            "update | id = 12 | 12/权力游戏/晓晓",
            "update2 | id = 1 | 1/南光极东/小明/20.00",
            "updateList | name = '怪剑奇谭' | 5/怪剑奇谭/影月/25.00 12/怪剑奇谭/明明/50.00"
    })
    void updatesRewriteTheNamedRows(String path, String where, String expected) throws Exception {
        books();
        mvc.perform(get("/book/" + path));
        assertEquals(List.of(expected.split(" ")), rows(where));
    }

    @ParameterizedTest
    @CsvSource({
            "deleteById, 1 2 3 4 6 12 20 21 22",
            "deleteList, 1 2 3 4 5 6 12 21 22",
            "delete, ''"
    })
    void deletesRemoveExactlyTheNamedRows(String path, String remaining) throws Exception {
        books();
        // The extra rows share names and authors with each other and with books 4 and 12, so a
        // delete that matched too many rows would leave a different remainder.
        jdbc.update("INSERT INTO book VALUES (20, '简单化', '明明', 1), (21, '简单化', '晓晓', 1), (22, '教父', '明明', 1)");
        mvc.perform(get("/book/" + path));
        // The ids are joined with spaces, so the delete case, which empties the table, compares
        // against the empty string given as '' in CsvSource.
        assertEquals(remaining, String.join(" ", jdbc.queryForList("SELECT id FROM book ORDER BY id", String.class)));
    }
}
