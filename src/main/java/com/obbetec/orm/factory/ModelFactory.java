/*
 * Runs SQL through the JdbcTemplate that ConnectUtils supplies and maps rows onto entity classes.
 * selectResult is the richer path: it loads the master rows, turns them into a fastjson array so
 * related values can be written by name, fills one-to-one fields with one extra query per row and
 * per association field, fills one-to-many fields with one subquery through a middle table per row
 * and per collection field, then converts the array back to entities. The execute methods run
 * parameterized updates. Every method is static and fetches the template from ConnectUtils on each
 * call.
 */
package com.obbetec.orm.factory;

import cn.hutool.core.collection.CollectionUtil;

import com.alibaba.fastjson.JSONArray;
import com.obbetec.orm.constant.SQLScript;
import com.obbetec.orm.enums.Anno;
import com.obbetec.orm.model.MiddleParams;
import com.obbetec.orm.model.PrimaryParams;
import com.obbetec.orm.model.RelationParams;
import com.obbetec.orm.utils.ConnectUtils;
import com.obbetec.orm.utils.ORMUtils;
import com.obbetec.orm.utils.TraceLog;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.Statement;
import java.util.List;
import java.util.Objects;

import org.springframework.jdbc.core.ArgumentPreparedStatementSetter;
import org.springframework.jdbc.core.BeanPropertyRowMapper;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.support.GeneratedKeyHolder;
import org.springframework.util.CollectionUtils;

/**
 * 动态映射工厂
 */
public class ModelFactory {

    /**
     * 查询单条记录
     */
    public static <T> T selectSingleResult(String sql, Class<T> tClass, Object... args) {
        JdbcTemplate jdbcTemplate = ConnectUtils.getJdbcTemplate();
        // BeanPropertyRowMapper fills tClass properties from columns by name, also matching
        // underscored column names to camelCase properties; args bind in order to the ?
        // placeholders.
        List<T> tList = jdbcTemplate.query(sql, new BeanPropertyRowMapper<>(tClass), args);
        // Any rows after the first are ignored, and no rows gives null rather than an exception.
        return CollectionUtil.isNotEmpty(tList) ? tList.get(0) : null;
    }

    /**
     * 一对多 一对一 映射查询
     */
    public static <T> List<T> selectResult(String sql, Class<T> tClass) {
        JdbcTemplate jdbcTemplate = ConnectUtils.getJdbcTemplate();
        // This key name is used below to read each row's key out of its JSON object, so a value is
        // found only when it matches a property name in the serialized JSON; otherwise the lookup
        // gives null.
        PrimaryParams primary = ORMUtils.getPrimaryKey(tClass);
        String masterPrimaryKey = primary.getName();
        List<T> masterList = jdbcTemplate.query(sql, new BeanPropertyRowMapper<>(tClass));
        // The JSON round trip gives rows whose fields can be set by name, including relation
        // fields the row mapper left empty; toJavaList at the end rebuilds the entities from these
        // objects.
        JSONArray array = JSONArray.parseArray(JSONArray.toJSONString(masterList));
        //一对一
        List<RelationParams> aList = ORMUtils.getAssociationFields(tClass);
        if (!CollectionUtils.isEmpty(aList)) {
            for (int i = 0; i < array.size(); i++) {
                Object masterPrimaryKeyValue = array.getJSONObject(i).get(masterPrimaryKey);
                for (RelationParams relate : aList) {
                    // Only entries whose relation type equals the value of Anno.ASSOCIATION are
                    // queried; any other entry is skipped for every row.
                    if (Objects.equals(Anno.ASSOCIATION.getValue(), relate.getRelationType())) {
                        String columnType = relate.getColumnType();
                        try {
                            // columnType must be the related field's fully qualified class name;
                            // if it cannot be loaded, the ClassNotFoundException is printed and
                            // the field stays unset for this row while the loops go on.
                            Class<?> aClass = Class.forName(columnType);
                            String relationTableName = ORMUtils.getTableName(aClass);
                            PrimaryParams primaryParams = ORMUtils.getPrimaryKey(aClass);
                            String relationPrimaryKey = primaryParams.getName();
                            StringBuilder builder = new StringBuilder();
                            // Produces SELECT * FROM rt WHERE pk = ( SELECT pk FROM rt WHERE pk =
                            // ? ), with rt and pk the related table and its key column; the ? is
                            // bound below to the master row's own key value, so the row returned
                            // is the related one whose key equals the master's key.
                            String R_SQL = builder.append(SQLScript.SELECT_PREFIX)
                                    .append(relationTableName)
                                    .append(SQLScript.SEPARATOR_WHERE)
                                    .append(relationPrimaryKey)
                                    .append(SQLScript.SEPARATOR_EQUAL)
                                    .append(SQLScript.SEPARATOR_OPEN)
                                    .append(SQLScript.SEPARATOR_SELECT)
                                    .append(relationPrimaryKey)
                                    .append(SQLScript.SEPARATOR_FROM)
                                    .append(relationTableName)
                                    .append(SQLScript.SEPARATOR_WHERE)
                                    .append(relationPrimaryKey)
                                    .append(SQLScript.SEPARATOR_EQUAL).append("?")
                                    .append(SQLScript.SEPARATOR_CLOSE).toString();
                            TraceLog.out(R_SQL);
                            List<?> relationList = jdbcTemplate.query(R_SQL, new BeanPropertyRowMapper(aClass), masterPrimaryKeyValue);
                            if (!CollectionUtils.isEmpty(relationList)) {
                                // Only the first related row is kept, stored under the field's
                                // column name; with no match the field keeps its mapped value.
                                array.getJSONObject(i).put(relate.getColumnName(), relationList.get(0));
                            }

                        } catch (ClassNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        }
        //一对多
        List<RelationParams> collectionMappingList = ORMUtils.getCollectionFields(tClass);
        if (!CollectionUtils.isEmpty(collectionMappingList)) {
            for (RelationParams collection : collectionMappingList) {
                // The middle class is taken from the collection field's relation class; its
                // entries describe the two sides of the join, and the code below reads both index
                // 0 and index 1, so at least two entries are needed.
                List<MiddleParams> mList = ORMUtils.getMiddleMappingParams(collection.getRelationClass());
                Class<?> masterClass = collection.getMasterClass();
                /*两个Class 判断是不是一样的*/
                boolean isTheSameMaster = !CollectionUtils.isEmpty(mList) && mList.get(0).getMappingClass().equals(masterClass);
                if (!CollectionUtils.isEmpty(mList)) {
                    // masterList and array have equal length, because the array was serialized
                    // from masterList in the same order.
                    for (int i = 0; i < masterList.size(); i++) {
                        Object masterPrimaryKeyValue = array.getJSONObject(i).get(masterPrimaryKey);
                        PrimaryParams secondMappingPrimaryParam = ORMUtils.getPrimaryKey(mList.get(isTheSameMaster ? 1 : 0).getMappingClass());
                        String secondPrimaryKey = secondMappingPrimaryParam.getName();
                        StringBuilder builder = new StringBuilder();
                        // Builds SELECT * FROM targetTable WHERE targetPk IN ( SELECT targetColumn
                        // FROM middleTable WHERE masterColumn = ? ), where targetColumn and
                        // masterColumn are the columns named by the target-side and master-side
                        // entries, and middleTable is the master-side entry's table name; the ? is
                        // the master row's key value.
                        String M_SQL = builder.append(SQLScript.SELECT_PREFIX)
                                .append(mList.get(isTheSameMaster ? 1 : 0).getMappingTableName())
                                .append(SQLScript.SEPARATOR_WHERE)
                                .append(secondPrimaryKey)
                                .append(SQLScript.SEPARATOR_IN)
                                .append(SQLScript.SEPARATOR_OPEN)
                                .append(SQLScript.SEPARATOR_SELECT)
                                .append(mList.get(isTheSameMaster ? 1 : 0).getMappingColumn())
                                .append(SQLScript.SEPARATOR_FROM)
                                .append(mList.get(isTheSameMaster ? 0 : 1).getTableName())
                                .append(SQLScript.SEPARATOR_WHERE)
                                .append(mList.get(isTheSameMaster ? 0 : 1).getMappingColumn())
                                .append(SQLScript.SEPARATOR_EQUAL)
                                .append("?")
                                .append(SQLScript.SEPARATOR_CLOSE).toString();
                        TraceLog.out(M_SQL);
                        List<?> moreList = jdbcTemplate.query(M_SQL, new BeanPropertyRowMapper(mList.get(isTheSameMaster ? 1 : 0).getMappingClass()), masterPrimaryKeyValue);
                        if (!CollectionUtils.isEmpty(moreList)) {
                            // The whole result list is stored under the collection field's column
                            // name; when nothing matches, the field keeps its mapped value.
                            array.getJSONObject(i).put(collection.getColumnName(), moreList);
                        }
                    }

                }
            }
        }
        // fastjson converts each JSON object back to tClass, carrying the relation values put in
        // above into the matching fields.
        return array.toJavaList(tClass);
    }

    public static <T> void execute(T t, String sql, Object... args) {
        ConnectUtils.getJdbcTemplate().update((Connection connection) -> {
            // Runs sql as a prepared update with RETURN_GENERATED_KEYS;
            // ArgumentPreparedStatementSetter binds args to the placeholders in order, and the
            // GeneratedKeyHolder passed below receives any keys the database returns.
            PreparedStatement preparedStatement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            new ArgumentPreparedStatementSetter(args).setValues(preparedStatement);
            return preparedStatement;
        }, new GeneratedKeyHolder());
    }

    public static <T> void execute(String sql, Object... args) {
        // Same prepared update as the overload above, except that the update call is given no key
        // holder.
        ConnectUtils.getJdbcTemplate().update((Connection connection) -> {
            PreparedStatement preparedStatement = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
            new ArgumentPreparedStatementSetter(args).setValues(preparedStatement);
            return preparedStatement;
        });
    }
}
