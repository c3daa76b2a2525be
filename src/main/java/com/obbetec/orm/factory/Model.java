/*
 * Static entry points for reading and writing entities by class. Each method hands its arguments
 * unchanged to the SQLGenUtils method of the same purpose and returns that result, so all SQL
 * building, execution and row mapping happen there. Every method is static, so the Spring bean
 * carries no state of its own.
 */
package com.obbetec.orm.factory;

import com.obbetec.orm.utils.SQLGenUtils;

import java.util.List;

/**
 * 直接调用对象
 */
public class Model {

    public static <T> List<T> select(Class<T> tClass) {
        return SQLGenUtils.select(tClass);
    }

    public static <T> List<T> select(QueryOperator<T> queryOperator, Class<T> tClass) {
        return SQLGenUtils.select(queryOperator, tClass);
    }

    public static <T> T selectById(Object id, Class<T> tClass) {
        return SQLGenUtils.selectById(id, tClass);
    }

    public static <T> T selectOne(QueryOperator<T> queryOperator, Class<T> tClass) {
        return SQLGenUtils.selectOne(queryOperator, tClass);
    }

    /**
     * Delegates to SQLGenUtils.tTree, which builds the tree-shaped list.
     */
    public static <T> List<T> tree(Class<T> tClass) {
        return SQLGenUtils.tTree(tClass);
    }

    /**
     * Returns whatever SQLGenUtils.save returns, typed only as Object.
     */
    public static <T> Object save(Object o) {
        return SQLGenUtils.save(o);
    }

    public static <T> void update(Object o) {
        SQLGenUtils.update(o);
    }

    public static <T> void update(QueryOperator<T> queryOperator, Object o) {
        SQLGenUtils.update(queryOperator,o);
    }

    public static void deleteById(Object id, Class<?> tclass) {
        SQLGenUtils.deleteById(id, tclass);
    }

    public static <T> void delete(QueryOperator<T> queryOperator, Class<T> tclass) {
        SQLGenUtils.delete(queryOperator,tclass);
    }

    public static <T> void delete(Class<T> tclass) {
        SQLGenUtils.delete(tclass);
    }

    public static <T> void saveBatch(List<T> tList) {
        SQLGenUtils.saveBatch(tList);
    }

    /**
     * pageNum and pageSize pass through untouched; how a page is numbered and limited is decided
     * in SQLGenUtils.
     */
    public static <T> List<T> selectPage(Integer pageNum, Integer pageSize, QueryOperator<T> queryOperator, Class<T> tClass) {
        return SQLGenUtils.selectPage(pageNum, pageSize, queryOperator, tClass);
    }
}
