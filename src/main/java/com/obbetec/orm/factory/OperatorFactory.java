/*
 * Builds one SQL condition fragment per query operator from a QueryParams column and value;
 * QueryFactory chooses the builder by operator. Each fragment starts with its own connector, AND
 * in every builder except or, which uses OR, so fragments can be concatenated straight after one
 * another. Values pass through escape and are enclosed in single quotes, so comparisons are
 * written against string literals whatever the value's type, while the column text is appended as
 * given. isNull and isNotNull ignore the value, and groupBy and both orderBy builders use only the
 * column.
 */
package com.obbetec.orm.factory;

import com.obbetec.orm.constant.SQLScript;
import com.obbetec.orm.enums.Query;
import com.obbetec.orm.model.QueryParams;

import java.util.List;

/**
 * 比较符号配置
 */
public class OperatorFactory {

    /**
     * 转义字符串字面量中的引号与反斜杠
     */
    private static String escape(Object value) {
        // Turns the value into text with String.valueOf, so a null value becomes the four letters
        // null, then doubles every backslash and every single quote; for example it's becomes
        // it''s and a\b becomes a\\b. Every builder below runs its value through this before
        // placing it inside single quotes.
        return String.valueOf(value).replace("\\", "\\\\").replace("'", "''");
    }

    /**
     * 模糊查询
     */
    public static String like(QueryParams params) {
        // Produces " AND  col <LIKE text> '%v%'", with a wildcard on both sides, the operator text
        // coming from Query.LIKE; for column name and value ab it gives " AND  name <LIKE text>
        // '%ab%'". A % or _ inside the value keeps its pattern meaning, since escape only touches
        // quotes and backslashes.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.LIKE.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(SQLScript.SEPARATOR_PERCENT)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_PERCENT)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 模糊查询 取反
     */
    public static String notLike(QueryParams params) {
        // Same shape as like, with both wildcards, but the operator text comes from
        // Query.NOT_LIKE, so rows containing the value are excluded.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.NOT_LIKE.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(SQLScript.SEPARATOR_PERCENT)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_PERCENT)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();

    }

    /**
     * 模糊查询 %XX
     */
    public static String likeLeft(QueryParams params) {
        // Only a leading % is added, so the column must end with the value; value ab gives '%ab'.
        // It still uses the Query.LIKE operator text, and only the placement of the wildcard
        // differs from like.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.LIKE.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(SQLScript.SEPARATOR_PERCENT)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();

    }

    /**
     * 模糊查询 XX%
     */
    public static String likeRight(QueryParams params) {
        // Only a trailing % is added, so the column must start with the value; value ab gives
        // 'ab%', again with the Query.LIKE operator text.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.LIKE.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_PERCENT)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * !=
     */
    public static String ne(QueryParams params) {
        // Produces " AND  col <NE text> 'v'"; the operator text comes from Query.NE and the value
        // is always quoted, so numeric columns are compared against a string literal.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.NE.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 或者
     */
    public static String or(QueryParams params) {
        // The only builder that starts with OR instead of AND, so its condition joins whatever
        // fragment precedes it by OR; it always tests equality using SEPARATOR_EQUAL, and value 1
        // on column id gives " OR  id  = '1'".
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_OR)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_EQUAL)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 等于
     */
    public static String eq(QueryParams params) {
        // Writes the equality with SEPARATOR_EQUAL rather than an operator text from Query; column
        // age and value 5 give " AND  age  = '5'".
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_EQUAL)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 包含
     */
    public static String in(QueryParams params) {
        // The value must be a List; each element is escaped, quoted and followed by " , ". For
        // ["a","b"] the buffer is "'a' , 'b' , ", dropping its last two characters leaves "'a' ,
        // 'b' ", and wrapping gives " ( 'a' , 'b'  ) ". An empty list makes the end index -2, so
        // substring throws StringIndexOutOfBoundsException.
        List<String> stringList = (List<String>) params.getValue();
        StringBuffer stringBuffer = new StringBuffer();
        stringList.forEach(x -> stringBuffer.append(SQLScript.SEPARATOR_SINGLE_QUOTA.concat(escape(x))
                .concat(SQLScript.SEPARATOR_SINGLE_QUOTA.concat(SQLScript.SEPARATOR_COMMA))));
        String ret = SQLScript.SEPARATOR_OPEN
                .concat(stringBuffer.substring(0, stringBuffer.length() - 2))
                .concat(SQLScript.SEPARATOR_CLOSE);
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.IN.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(ret).toString();
    }

    /**
     * 不包含
     */
    public static String notIn(QueryParams params) {
        // Builds the same quoted, comma-separated list as in, with the same need for a non-empty
        // List, but uses the operator text from Query.NOT_IN.
        List<String> stringList = (List<String>) params.getValue();
        StringBuffer stringBuffer = new StringBuffer();
        stringList.forEach(x -> stringBuffer.append(SQLScript.SEPARATOR_SINGLE_QUOTA.concat(escape(x))
                .concat(SQLScript.SEPARATOR_SINGLE_QUOTA.concat(SQLScript.SEPARATOR_COMMA))));
        String ret = SQLScript.SEPARATOR_OPEN
                .concat(stringBuffer.substring(0, stringBuffer.length() - 2))
                .concat(SQLScript.SEPARATOR_CLOSE);
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.NOT_IN.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(ret).toString();
    }

    /**
     * 小于
     */
    public static String lt(QueryParams params) {
        // Quoted less-than comparison using the operator text from Query.LT.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.LT.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 小于等于
     */
    public static String le(QueryParams params) {
        // Quoted less-or-equal comparison using the operator text from Query.LE.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.LE.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 大于
     */
    public static String gt(QueryParams params) {
        // Quoted greater-than comparison using the operator text from Query.GT.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.GT.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 大于等于
     */
    public static String ge(QueryParams params) {
        // Quoted greater-or-equal comparison using the operator text from Query.GE.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.GE.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(escape(params.getValue()))
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 区间查询
     */
    public static String between(QueryParams params) {
        /*A&&B*/
        String s = escape(params.getValue());
        // The value is expected as two bounds joined by &&; escape runs first, which leaves &&
        // untouched. Value 1&&9 on column age gives " AND  age <BETWEEN text> '1' AND '9'".
        // Without && the split yields one element and split[1] throws
        // ArrayIndexOutOfBoundsException; text after a second && is dropped.
        String[] split = s.split("&&");
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.BETWEEN.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(split[0])
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(split[1])
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 区间查询 取反
     */
    public static String notBetween(QueryParams params) {
        // Same bound parsing and quoting as between, with the operator text from
        // Query.NOT_BETWEEN; a value without && fails the same way at split[1].
        String s = escape(params.getValue());
        String[] split = s.split("&&");
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.NOT_BETWEEN.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(split[0])
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA)
                .append(split[1])
                .append(SQLScript.SEPARATOR_SINGLE_QUOTA).toString();
    }

    /**
     * 为NULL
     */
    public static String isNull(QueryParams params) {
        // Uses only the column, so the value is never read; the fragment ends with the
        // Query.IS_NULL operator text and needs no quoting.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.IS_NULL.getValue()).toString();
    }

    /**
     * 不为NULL
     */
    public static String isNotNull(QueryParams params) {
        // Like isNull, reads only the column and ends with the Query.IS_NOT_NULL operator text.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(params.getColumn())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.IS_NOT_NULL.getValue()).toString();
    }

    /**
     * 分组查询 (暂时单字段)
     */
    public static String groupBy(QueryParams params) {
        // Appends the Query.GROUP_BY text and the column after the same leading AND as the other
        // fragments; the value is not read.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.GROUP_BY.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(String.join(",", params.getColumn()))
                .append(SQLScript.SEPARATOR_SPACE).toString();
    }

    /**
     * 排序
     */
    public static String orderByAsc(QueryParams params) {
        // Appends the Query.ORDER_BY text, the column and then ASC, all after a leading AND like
        // every other fragment; only the column is read, so one call sorts by what getColumn
        // holds.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.ORDER_BY.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(String.join(",", params.getColumn()))
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.ASC).toString();
    }

    /**
     * 排序
     */
    public static String orderByDesc(QueryParams params) {
        // Same as orderByAsc but ending in DESC.
        StringBuilder builder = new StringBuilder();
        return builder.append(SQLScript.SEPARATOR_AND)
                .append(SQLScript.SEPARATOR_SPACE)
                .append(Query.ORDER_BY.getValue())
                .append(SQLScript.SEPARATOR_SPACE)
                .append(String.join(",", params.getColumn()))
                .append(SQLScript.SEPARATOR_SPACE)
                .append(SQLScript.DESC).toString();
    }
}
