/*
 * Calls the Model static API directly against the database and checks the results through
 * JdbcTemplate. It covers relation loading over text keys, quoting of values, condition updates, a
 * batch of more than a thousand rows, paging, the log switch, bean registration and ID uniqueness.
 * The nested classes model students, cards, courses and a link table, whose tables the first test
 * creates itself. The rows and ids helpers turn results into short strings so each check is a
 * single comparison.
 */
package com.obbetec.orm;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obbetec.orm.annotation.Association;
import com.obbetec.orm.annotation.Collection;
import com.obbetec.orm.annotation.FieldName;
import com.obbetec.orm.annotation.Id;
import com.obbetec.orm.annotation.MappingClass;
import com.obbetec.orm.annotation.TableName;
import com.obbetec.orm.config.SpeedProperties;
import com.obbetec.orm.domain.Book;
import com.obbetec.orm.domain.SysUser;
import com.obbetec.orm.factory.Model;
import com.obbetec.orm.factory.QueryOperator;
import com.obbetec.orm.utils.SnowflakeIdWorker;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.context.ApplicationContext;
import org.springframework.jdbc.core.JdbcTemplate;

@SpringBootTest
@ExtendWith(OutputCaptureExtension.class)
class ModelTest {

    @Autowired
    JdbcTemplate jdbc;

    @Autowired
    ApplicationContext context;

    private List<String> rows() {
        // CONCAT_WS skips NULLs, so a book with only a name reads like 1/O'Reilly.
        return jdbc.queryForList("SELECT CONCAT_WS('/', id, name, author, price) FROM book ORDER BY id", String.class);
    }

    private static String ids(List<?> list) {
        // Round-trips the list through fastjson to read each element's id as a string, joined by
        // spaces; an empty list gives "".
        return JSON.parseArray(JSON.toJSONString(list)).stream()
                .map(o -> ((JSONObject) o).getString("id")).reduce((a, b) -> a + " " + b).orElse("");
    }

    @Test
    void selectFillsAssociationAndCollectionOfTextKeys() {
        // The tables are dropped and recreated for a fresh schema; the link table's columns match
        // StudentCourse, one named after the field studentId and the other course_id.
        jdbc.execute("DROP TABLE IF EXISTS t_student, t_card, t_course, t_student_course");
        jdbc.execute("CREATE TABLE t_student (id VARCHAR(20) PRIMARY KEY)");
        jdbc.execute("CREATE TABLE t_card (id VARCHAR(20) PRIMARY KEY, cardNo VARCHAR(20))");
        jdbc.execute("CREATE TABLE t_course (id BIGINT PRIMARY KEY)");
        jdbc.execute("CREATE TABLE t_student_course (studentId VARCHAR(20), course_id BIGINT)");
        // The doubled quote is SQL escaping for the key O'Neil, which is later passed to Model as
        // a plain Java string.
        jdbc.update("INSERT INTO t_student VALUES ('O''Neil'), ('s2')");
        // Each card reuses its student's id, and the assertions below expect each student to
        // receive the card with its own id.
        Model.save(card("O'Neil", "A1"));
        Model.saveBatch(List.of(card("s2", "B2")));
        jdbc.update("INSERT INTO t_course VALUES (10), (11), (12)");
        jdbc.update("INSERT INTO t_student_course VALUES ('O''Neil', 10), ('O''Neil', 11), ('s2', 12)");
        // The assertions expect students in key order, O'Neil first and then s2.
        List<Student> students = Model.select(Student.class);
        assertEquals("A1", students.get(0).getCard().getCardNo());
        assertEquals("B2", students.get(1).getCard().getCardNo());
        // Courses come through the link table: O'Neil has 10 and 11 and s2 has 12, so course 12
        // must not appear under the first student.
        assertEquals("10 11", ids(students.get(0).getCourses()));
        assertEquals("12", ids(students.get(1).getCourses()));
        assertEquals("A1", Model.selectById("O'Neil", Card.class).getCardNo());
        Model.deleteById("O'Neil", Card.class);
        Model.update(card("s2", "B3"));
        // The condition finds the card just changed to B3; card(null, "B4") has no id, and the
        // final row s2/B4 shows the null id was not written.
        Model.update(new QueryOperator<Card>().eq(Card::getCardNo, "B3"), card(null, "B4"));
        assertEquals(List.of("s2/B4"), jdbc.queryForList("SELECT CONCAT_WS('/', id, cardNo) FROM t_card", String.class));
    }

    @Test
    void valuesWithQuoteOrBackslashAreWrittenAndFound() {
        jdbc.update("DELETE FROM book");
        // Each value with a quote or backslash has a twin without it, so a value stored or matched
        // with its special character dropped would hit the twin instead.
        List<String> names = List.of("O'Reilly", "OReilly", "a\\b", "ab");
        List<Book> books = new ArrayList<>();
        for (int i = 0; i < names.size(); i++) {
            Book book = new Book();
            // The ids are set by hand so that the expected ids 1 to 4 follow the list order.
            book.setId(String.valueOf(i + 1));
            book.setName(names.get(i));
            books.add(book);
        }
        Model.save(books.get(0));
        Model.saveBatch(books.subList(1, 4));
        assertEquals("1", ids(Model.select(new QueryOperator<Book>().eq(Book::getName, "O'Reilly"), Book.class)));
        assertEquals("3", ids(Model.select(new QueryOperator<Book>().eq(Book::getName, "a\\b"), Book.class)));
        // A like with O'R must match only O'Reilly and not OReilly.
        assertEquals("1", ids(Model.select(new QueryOperator<Book>().like(Book::getName, "O'R"), Book.class)));
        assertEquals("1 3", ids(Model.select(new QueryOperator<Book>()
                .in(Book::getName, List.of("O'Reilly", "a\\b")), Book.class)));
        books.get(1).setAuthor("O'Brien");
        Model.update(books.get(1));
        Book author = new Book();
        // The author contains a SQL keyword and must be stored verbatim as text.
        author.setAuthor("R AND D");
        Model.update(new QueryOperator<Book>().eq(Book::getName, "ab"), author);
        // Only books 2 and 4 gain an author; the others keep NULL and show no author segment.
        assertEquals(List.of("1/O'Reilly", "2/OReilly/O'Brien", "3/a\\b", "4/ab/R AND D"), rows());
    }

    @Test
    void updateByConditionWritesEveryNonNullField() {
        jdbc.update("DELETE FROM book");
        jdbc.update("INSERT INTO book VALUES (1, 'x', 'a', 1), (2, 'x', 'b', 2), (3, 'y', 'c', 3)");
        Book book = new Book();
        book.setAuthor("z");
        book.setPrice(new BigDecimal(9));
        // Book's id and name are null, so both rows named x take only the new author and price,
        // and row 3 is left unchanged.
        Model.update(new QueryOperator<Book>().eq(Book::getName, "x"), book);
        assertEquals(List.of("1/x/z/9.00", "2/x/z/9.00", "3/y/c/3.00"), rows());
    }

    @Test
    void saveBatchWritesMoreThanOneBatch() {
        jdbc.update("DELETE FROM book");
        List<Book> books = new ArrayList<>();
        // That is 1001 rows, one more than a thousand; the names are distinct, so COUNT(DISTINCT
        // name) shows every row was written once.
        for (int i = 0; i < 1001; i++) {
            Book book = new Book();
            book.setName("b" + i);
            books.add(book);
        }
        Model.saveBatch(books);
        assertEquals(1001, jdbc.queryForObject("SELECT COUNT(DISTINCT name) FROM book", Integer.class));
    }

    @Test
    void selectPageTwoReturnsTheRowsAfterPageOne() {
        jdbc.update("DELETE FROM book");
        jdbc.update("INSERT INTO book (id) VALUES (1), (2), (3), (4), (5)");
        // Sorted by id with two rows per page, page one holds 1 and 2, so page two is 3 and 4.
        assertEquals("3 4", ids(Model.selectPage(2, 2, new QueryOperator<Book>().orderByAsc(Book::getId), Book.class)));
    }

    @Test
    void showLogPrintsStatementsOnlyWhenOn(CapturedOutput output) {
        Model.select(Book.class);
        assertTrue(output.getOut().contains("SELECT * FROM book"));
        // The bean name has the form Spring Boot gives configuration-properties beans, a prefix
        // followed by the fully qualified class name.
        SpeedProperties speed = (SpeedProperties) context.getBean("speed-" + SpeedProperties.class.getName());
        speed.setShowLog(false);
        try {
            Model.select(SysUser.class);
        } finally {
            speed.setShowLog(true);
        }
        // The absence of sys_user shows no statement was printed for the second select.
        assertFalse(output.getOut().contains("sys_user"));
    }

    @Test
    void modelAutoConfigRegistersTheModelBean() {
        assertEquals(1, context.getBeansOfType(Model.class).size());
    }

    @Test
    void generateIdGivesDistinctIds() {
        Set<Long> ids = new HashSet<>();
        // 100000 calls span many milliseconds at up to 4096 IDs each, so the sequence wraps and
        // resets; the set size catches any duplicate.
        for (int i = 0; i < 100000; i++) {
            ids.add(SnowflakeIdWorker.generateId());
        }
        assertEquals(100000, ids.size());
    }

    private static Card card(String id, String cardNo) {
        Card card = new Card();
        card.setId(id);
        card.setCardNo(cardNo);
        return card;
    }

    /**
     * The student has a text key; card is filled through Association and courses through the
     * StudentCourse link table.
     */
    @TableName(name = "t_student")
    public static class Student {
        @Id
        private String id;

        @Association
        private Card card;

        @Collection(middle = StudentCourse.class)
        private List<Course> courses;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public Card getCard() {
            return card;
        }

        public void setCard(Card card) {
            this.card = card;
        }

        public List<Course> getCourses() {
            return courses;
        }

        public void setCourses(List<Course> courses) {
            this.courses = courses;
        }
    }

    @TableName(name = "t_card")
    public static class Card implements Serializable {
        private static final long serialVersionUID = 1L;

        @Id
        private String id;

        private String cardNo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }
    }

    @TableName(name = "t_course")
    public static class Course {
        @Id
        private Long id;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }
    }

    @TableName(name = "t_student_course")
    public static class StudentCourse {
        /**
         * studentId has no FieldName, so its column is the field name itself, while courseId is
         * mapped to course_id.
         */
        @MappingClass(Student.class)
        private String studentId;

        @MappingClass(Course.class)
        @FieldName(name = "course_id")
        private Long courseId;
    }
}
