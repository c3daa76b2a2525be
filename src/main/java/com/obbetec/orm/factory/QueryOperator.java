package com.obbetec.orm.factory;

import com.obbetec.orm.enums.Query;
import com.obbetec.orm.function.TypeFunction;
import com.obbetec.orm.model.QueryParams;
import com.obbetec.orm.utils.ReflectUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * SQL组装
 */
public class QueryOperator<T> {

    /**
     * 存放查询条件
     */
    private List<QueryParams> paramsList = new ArrayList<>();

    public List<QueryParams> getParamsList() {
        return paramsList;
    }

    public void setParamsList(List<QueryParams> paramsList) {
        this.paramsList = paramsList;
    }

    /**
     * eq例子: eq(column,value) 其中 column为列的字段名称，value为变量名称
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> eq(String column, Object value) {
        return getOperator(Query.EQ.getValue(), column, value);
    }

    /**
     * eq例子: eq(User::getUserName,"'S'") 或 eq(User::getUserName,"S")
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> eq(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.EQ.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * like例子: like(column,"%S%")
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> like(String column, Object value) {
        return getOperator(Query.LIKE.getValue(), column, value);
    }

    /**
     * like例子: like(User::getUserName,"'%S%'") 或 like(User::getUserName,"%S%")
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> like(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.LIKE.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * notLike
     *
     * @param column 数据库的字段名称
     * @param value  参数值
     * @return
     */
    public QueryOperator<T> notLike(String column, Object value) {
        return getOperator(Query.NOT_LIKE.getValue(), column, value);
    }


    /**
     * notLike
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> notLike(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.NOT_LIKE.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * likeLeft例子: likeLeft(column,"'%S'") 或 likeLeft(column,"%S")
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> likeLeft(String column, Object value) {
        return getOperator(Query.LIKE_LEFT.getValue(), column, value);
    }

    /**
     * likeLeft例子: likeLeft(User::getUserName,"'%S'") 或 likeLeft(User::getUserName,"%S")
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> likeLeft(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.LIKE_LEFT.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * likeRight例子: likeRight(column,"'S%'") 或 likeRight(column,"S%")
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> likeRight(String column, Object value) {
        return getOperator(Query.LIKE_RIGHT.getValue(), column, value);
    }

    /**
     * likeRight例子:
     * likeRight(User::getUserName,"'S%'") 或 likeRight(User::getUserName,"S%")
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> likeRight(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.LIKE_RIGHT.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * ne例子: ne(column,"'S'") 或 ne(column,"S")
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> ne(String column, Object value) {
        return getOperator(Query.NE.getValue(), column, value);
    }

    /**
     * ne例子: ne(User::getUserName,"'S'") 或 ne(User::getUserName,"S")
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> ne(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.NE.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * or例子: or(column,"'S'") 或 or(column,"S")
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> or(String column, Object value) {
        return getOperator(Query.OR.getValue(), column, value);
    }

    /**
     * or例子: or(User::getUserName,"'S'") 或 or(User::getUserName,"S")
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> or(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.OR.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * > 例子: gt(column,1)
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> gt(String column, Object value) {
        return getOperator(Query.GT.getValue(), column, value);
    }

    /**
     * > 例子: gt(User::getAge,1)
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> gt(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.GT.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * >= 例子: ge(column,1)
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> ge(String column, Object value) {
        return getOperator(Query.GE.getValue(), column, value);
    }

    /**
     * >=
     * 例子: ge(User::getAge,1)
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> ge(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.GE.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * <  例子: lt(column,90)
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> lt(String column, Object value) {
        return getOperator(Query.LT.getValue(), column, value);
    }

    /**
     * <  例子: lt(User::getAge,90)
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> lt(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.LT.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }

    /**
     * <=  例子: le(column,90)
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> le(String column, Object value) {
        return getOperator(Query.LE.getValue(), column, value);
    }

    /**
     * <=  例子: le(User::getAge,90)
     *
     * @param fn
     * @param value
     * @return
     */
    public QueryOperator<T> le(TypeFunction<T, ?> fn, Object value) {
        return getOperator(Query.LE.getValue(), ReflectUtils.getLambdaFieldName(fn), value);
    }


    /**
     * between 例子: between(column,1,90)
     *
     * @param column column代表数据表的列名
     * @param start
     * @param end
     * @return
     */
    public QueryOperator<T> between(String column, Object start, Object end) {
        return getOperator(Query.BETWEEN.getValue(), column, start, end);
    }

    /**
     * between 例子: between(User::getAge,1,90)
     *
     * @param fn
     * @param start
     * @param end
     * @return
     */
    public QueryOperator<T> between(TypeFunction<T, ?> fn, Object start, Object end) {
        return getOperator(Query.BETWEEN.getValue(), ReflectUtils.getLambdaFieldName(fn), start, end);
    }

    /**
     * notBetween 例子: notBetween(column,1,90)
     *
     * @param column column代表数据表的列名
     * @param start
     * @param end
     * @return
     */
    public QueryOperator<T> notBetween(String column, Object start, Object end) {
        return getOperator(Query.NOT_BETWEEN.getValue(), column, start, end);
    }

    /**
     * notBetween 例子: notBetween(User::getAge,1,90)
     *
     * @param fn
     * @param start
     * @param end
     * @return
     */
    public QueryOperator<T> notBetween(TypeFunction<T, ?> fn, Object start, Object end) {
        return getOperator(Query.NOT_BETWEEN.getValue(), ReflectUtils.getLambdaFieldName(fn), start, end);
    }

    /**
     * isNull
     *
     * @param column
     * @return
     */
    public QueryOperator<T> isNull(String column) {
        return getOperator(Query.IS_NULL.getValue(), column, null);
    }

    /**
     * isNull
     *
     * @param fn
     * @return
     */
    public QueryOperator<T> isNull(TypeFunction<T, ?> fn) {
        return getOperator(Query.IS_NULL.getValue(), ReflectUtils.getLambdaFieldName(fn), null);
    }

    /**
     * isNotNull
     *
     * @param column
     * @return
     */
    public QueryOperator<T> isNotNull(String column) {
        return getOperator(Query.IS_NOT_NULL.getValue(), column, null);
    }

    /**
     * isNotNull
     *
     * @param fn
     * @return
     */
    public QueryOperator<T> isNotNull(TypeFunction<T, ?> fn) {
        return getOperator(Query.IS_NOT_NULL.getValue(), ReflectUtils.getLambdaFieldName(fn), null);
    }

    /**
     * in例子:
     * in(column,"'2','3','4','5','6','7','8','9','10'")
     * 或 in(column,"2','3','4','5','6','7','8','9','10")
     *
     * @param column
     * @param value
     * @return
     */
    public QueryOperator<T> in(String column, Object value) {
        return getOperator(Query.IN.getValue(), column, value);
    }

    /**
     * in例子: in(User::getUserName, valueList)
     *
     * @param fn
     * @param valueList
     * @return
     */
    public QueryOperator<T> in(TypeFunction<T, ?> fn, List<String> valueList) {
        return getOperator(Query.IN.getValue(), ReflectUtils.getLambdaFieldName(fn), valueList);
    }

    /**
     * notIn例子: notIn(column, valueList)
     *
     * @param column
     * @param valueList
     * @return
     */
    public QueryOperator<T> notIn(String column, List<String> valueList) {
        return getOperator(Query.NOT_IN.getValue(), column, valueList);
    }

    /**
     * notIn例子: notIn(User::getUserName, valueList)
     *
     * @param fn
     * @param valueList
     * @return
     */
    public QueryOperator<T> notIn(TypeFunction<T, ?> fn, List<String> valueList) {
        return getOperator(Query.NOT_IN.getValue(), ReflectUtils.getLambdaFieldName(fn), valueList);
    }

    /**
     * groupBy 例子: groupBy("id" , "name")
     *
     * @param columns
     * @return
     */
    public QueryOperator<T> groupBy(String... columns) {
        return getOperator(Query.GROUP_BY.getValue(), columns);
    }

    /**
     * groupBy 例子: groupBy(User::getId, User::getName)
     *
     * @param fns
     * @return
     */
    public QueryOperator<T> groupBy(TypeFunction<T, ?>... fns) {
        return getOperator(Query.GROUP_BY.getValue(), fns);
    }

    /**
     * orderByAsc 例子: orderByAsc("id" , "name")
     *
     * @param columns
     * @return
     */
    public QueryOperator<T> orderByAsc(String... columns) {
        return getOperator(Query.ORDER_BY_ASC.getValue(), columns);
    }

    /**
     * orderByAsc 例子: orderByAsc(User::getId, User::getName)
     *
     * @param fns
     * @return
     */
    public QueryOperator<T> orderByAsc(TypeFunction<T, ?>... fns) {
        return getOperator(Query.ORDER_BY_ASC.getValue(), fns);
    }

    /**
     * orderByDesc 例子: orderByDesc("id" , "name")
     *
     * @param columns 列名
     * @return
     */
    public QueryOperator<T> orderByDesc(String... columns) {
        return getOperator(Query.ORDER_BY_DESC.getValue(), columns);
    }

    /**
     * orderByDesc 例子: orderByDesc(User::getId, User::getName)
     *
     * @param fns
     * @return
     */
    public QueryOperator<T> orderByDesc(TypeFunction<T, ?>... fns) {
        return getOperator(Query.ORDER_BY_DESC.getValue(), fns);
    }

    /**
     * 封装生成QueryOperator对象
     *
     * @param column
     * @param value
     * @param <E>
     * @return
     */
    private <E> QueryOperator<E> getOperator(String operator, String column, Object value) {
        QueryOperator<E> queryOperator = new QueryOperator<E>();
        QueryParams params = new QueryParams();
        params.setOperator(operator);
        params.setColumn(column);
        params.setValue(value);
        paramsList.add(params);
        queryOperator.setParamsList(paramsList);
        return queryOperator;
    }

    /**
     * 封装生成QueryOperator对象
     *
     * @param column
     * @param start
     * @param end
     * @param <E>
     * @return
     */
    private <E> QueryOperator<E> getOperator(String operator, String column, Object start, Object end) {
        QueryOperator<E> queryOperator = new QueryOperator<E>();
        QueryParams params = new QueryParams();
        params.setOperator(operator);
        params.setColumn(column);
        params.setValue(String.valueOf(start).concat("&&").concat(String.valueOf(end)));
        paramsList.add(params);
        queryOperator.setParamsList(paramsList);
        return queryOperator;
    }

    /**
     * 封装生成QueryOperator对象 例子: groupBy("id" , "name")
     *
     * @param columns
     * @param <E>
     * @return
     */
    private <E> QueryOperator<E> getOperator(String operator, String... columns) {
        QueryOperator<E> queryOperator = new QueryOperator<E>();
        QueryParams params = new QueryParams();
        params.setOperator(operator);
        params.setColumn(String.join(", ", Arrays.asList(columns)));
        params.setValue(null);
        paramsList.add(params);
        queryOperator.setParamsList(paramsList);
        return queryOperator;
    }

    /**
     * 封装生成QueryOperator对象 例子: groupBy(User::getId, User::getName)
     *
     * @param fns
     * @param <E>
     * @return
     */
    private <E> QueryOperator<E> getOperator(String operator, TypeFunction<T, ?>... fns) {
        List<String> stringList = new ArrayList<>();
        for (TypeFunction<T, ?> fn : fns) {
            stringList.add(ReflectUtils.getLambdaFieldName(fn));
        }
        QueryOperator<E> queryOperator = new QueryOperator<E>();
        QueryParams params = new QueryParams();
        params.setOperator(operator);
        params.setColumn(String.join(", ", stringList));
        params.setValue(null);
        paramsList.add(params);
        queryOperator.setParamsList(paramsList);
        return queryOperator;
    }
}
