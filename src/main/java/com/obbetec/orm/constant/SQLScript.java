/*
 * SQL keywords and punctuation that the builders join with StringBuilder; most carry their own
 * surrounding spaces, so appending them back to back still keeps tokens apart, at the cost of
 * doubled spaces in the output.
 */
package com.obbetec.orm.constant;

/**
 * SQL脚本
 */
public class SQLScript {
    public final static String SELECT_PREFIX = "SELECT * FROM ";
    public final static String DELETE_PREFIX = "DELETE FROM ";
    public final static String SEPARATOR_FROM = " FROM ";
    public final static String SEPARATOR_SELECT = " SELECT ";
    public final static String INSERT_PREFIX = "INSERT INTO ";
    public final static String INSERT_VALUES = " VALUES ";
    public final static String UPDATE_PREFIX = "UPDATE ";
    public final static String UPDATE_SET = " SET ";
    public final static String ASC = " ASC ";
    public final static String DESC = " DESC ";
    public final static String SEPARATOR_WHERE = " WHERE ";
    public final static String SEPARATOR_SPACE = " ";
    public final static String SEPARATOR_EQUAL = " = ";
    /**
     * A double-quote character, unlike SEPARATOR_SINGLE_QUOTA below, which is the one the
     * condition builders use to delimit string literals.
     */
    public final static String SEPARATOR_QUOTATION = "\"";
    public final static String SEPARATOR_OPEN = " ( ";
    public final static String SEPARATOR_CLOSE = " ) ";
    /**
     * Three characters long, space comma space; trimming only its last two characters from a
     * joined list leaves one trailing space.
     */
    public final static String SEPARATOR_COMMA = " , ";
    /**
     * Together with SEPARATOR_CONCAT_CLOSE this wraps an expression as CONCAT('%',
     * CONCAT(expr,'%')), a pattern that matches the expression anywhere.
     */
    public final static String SEPARATOR_CONCAT_OPEN = " CONCAT('%', CONCAT(";
    public final static String SEPARATOR_CONCAT_CLOSE = ",'%'))";
    public final static String SEPARATOR_LIMIT = " LIMIT ";
    public final static String SEPARATOR_AND = " AND ";
    public final static String SEPARATOR_OR = " OR ";
    public final static String SEPARATOR_IN = " IN ";
    public final static String SEPARATOR_SINGLE_QUOTA = "'";
    public final static String SEPARATOR_PERCENT = "%";
}
