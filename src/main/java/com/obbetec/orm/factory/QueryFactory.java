/*
 * Turns a list of query conditions into one SQL condition string. A static table maps each Query
 * operator value to its OperatorFactory builder; mappingOperator looks up every condition's
 * operator, builds its fragment and joins the fragments in list order. The table is filled once
 * when the class loads and is only read afterwards.
 */
package com.obbetec.orm.factory;

import com.obbetec.orm.enums.Query;
import com.obbetec.orm.model.QueryParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;

/**
 * 查询条件映射工厂
 */
public class QueryFactory {
    /**
     * Keys are the getValue strings of the Query constants, so a condition's operator must equal
     * one of those strings exactly.
     */
    private final static Map<String, Function<QueryParams, String>> map = new ConcurrentHashMap<>();

    static {
        //模糊查询
        map.put(Query.LIKE.getValue(), OperatorFactory::like);
        //模糊查询 取反
        map.put(Query.NOT_LIKE.getValue(), OperatorFactory::notLike);
        // Wildcard-at-start and wildcard-at-end variants of LIKE.
        map.put(Query.LIKE_LEFT.getValue(), OperatorFactory::likeLeft);
        map.put(Query.LIKE_RIGHT.getValue(), OperatorFactory::likeRight);
        //不等于
        map.put(Query.NE.getValue(), OperatorFactory::ne);
        //或者
        map.put(Query.OR.getValue(), OperatorFactory::or);
        //等于
        map.put(Query.EQ.getValue(), OperatorFactory::eq);
        //包含
        map.put(Query.IN.getValue(), OperatorFactory::in);
        //不包含
        map.put(Query.NOT_IN.getValue(), OperatorFactory::notIn);
        //小于
        map.put(Query.LT.getValue(), OperatorFactory::lt);
        //小于等于
        map.put(Query.LE.getValue(), OperatorFactory::le);
        //大于
        map.put(Query.GT.getValue(), OperatorFactory::gt);
        //大于等于
        map.put(Query.GE.getValue(), OperatorFactory::ge);
        //区间查询
        map.put(Query.BETWEEN.getValue(), OperatorFactory::between);
        //区间查询 取反
        map.put(Query.NOT_BETWEEN.getValue(), OperatorFactory::notBetween);
        //为空
        map.put(Query.IS_NULL.getValue(), OperatorFactory::isNull);
        //不为空
        map.put(Query.IS_NOT_NULL.getValue(), OperatorFactory::isNotNull);
        //分组查询
        map.put(Query.GROUP_BY.getValue(), OperatorFactory::groupBy);
        //排序
        map.put(Query.ORDER_BY_ASC.getValue(), OperatorFactory::orderByAsc);
        //排序
        map.put(Query.ORDER_BY_DESC.getValue(), OperatorFactory::orderByDesc);
    }

    /**
     * 映射比较符号
     */
    public static String mappingOperator(List<QueryParams> queryParamsList) {
        List<String> stringList = new ArrayList<>();
        queryParamsList.forEach(x -> {
            // An operator with no entry makes map.get return null, and calling apply on it throws
            // NullPointerException.
            stringList.add(map.get(x.getOperator()).apply(x));
        });
        // Fragments carry their own leading AND or OR, so they are joined with no separator; an
        // empty list yields an empty string.
        return String.join("", stringList);
    }
}
