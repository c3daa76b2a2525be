package com.obbetec.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.obbetec.orm.domain.Book;
import com.obbetec.orm.factory.Model;
import com.obbetec.orm.factory.QueryOperator;

import java.math.BigDecimal;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
class ModelTest {

    @Autowired
    JdbcTemplate jdbc;

    private List<String> rows() {
        return jdbc.queryForList("SELECT CONCAT_WS('/', id, name, author, price) FROM book ORDER BY id", String.class);
    }

    @Test
    void updateByConditionWritesEveryNonNullField() {
        jdbc.update("DELETE FROM book");
        jdbc.update("INSERT INTO book VALUES (1, 'x', 'a', 1), (2, 'x', 'b', 2), (3, 'y', 'c', 3)");
        Book book = new Book();
        book.setAuthor("z");
        book.setPrice(new BigDecimal(9));
        Model.update(new QueryOperator<Book>().eq(Book::getName, "x"), book);
        assertEquals(List.of("1/x/z/9.00", "2/x/z/9.00", "3/y/c/3.00"), rows());
    }
}
