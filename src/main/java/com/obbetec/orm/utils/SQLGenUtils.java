/*
 * Builds SQL text for a mapped class and hands it to ModelFactory to run or to map results. Table
 * and key names come from ORMUtils, columns are the class's non-static declared field names, and
 * field values are read through ReflectUtils. Conditions held by a QueryOperator are rendered by
 * QueryFactory.mappingOperator, then the first "AND" in the statement is rewritten to "WHERE".
 * Inserts fill a null primary key with a SnowflakeIdWorker id, and most statements are echoed
 * through TraceLog before they run.
 */
package com.obbetec.orm.utils;

import com.obbetec.orm.factory.Model;
import com.obbetec.orm.factory.ModelFactory;
import com.obbetec.orm.factory.QueryFactory;
import com.obbetec.orm.factory.QueryOperator;
import com.obbetec.orm.model.PrimaryParams;
import com.obbetec.orm.model.QueryParams;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.function.BinaryOperator;

/**
 * 组合SQL语句
 */
public class SQLGenUtils {

    /**
     * Reads every row of the mapped table with no conditions and maps each row to tClass through
     * ModelFactory.
     */
    public static <T> List<T> select(Class<T> tClass) {
        String SQL = "SELECT * FROM ".concat(ORMUtils.getTableName(tClass));
        SQL = SQL.concat(" ");
        TraceLog.out(SQL);
        return ModelFactory.selectResult(SQL, tClass);
    }

    public static <T> List<T> select(QueryOperator<T> queryOperator, Class<T> tClass) {
        String SQL = "SELECT * FROM ".concat(ORMUtils.getTableName(tClass));
        SQL = SQL.concat(" ").concat(QueryFactory.mappingOperator(queryOperator.getParamsList()));
        // The first "AND" becomes "WHERE". If that leaves "WHERE" followed by two spaces and GROUP
        // BY or ORDER BY, the WHERE is dropped, so a query with only grouping or ordering stays
        // valid.
        SQL = SQL.replaceFirst("AND", "WHERE").replace("WHERE  GROUP BY", "GROUP BY").replace("WHERE  ORDER BY", "ORDER BY");
        TraceLog.out(SQL);
        return ModelFactory.selectResult(SQL, tClass);
    }

    public static <T> T selectOne(QueryOperator<T> queryOperator, Class<T> tClass) {
        String SQL = "SELECT * FROM ".concat(ORMUtils.getTableName(tClass));
        SQL = SQL.concat(" ").concat(QueryFactory.mappingOperator(queryOperator.getParamsList()));
        // Same rewriting as select, with LIMIT 1 appended after any grouping or ordering so that
        // only the first matching row is mapped.
        SQL = SQL.replaceFirst("AND", "WHERE").replace("WHERE  GROUP BY", "GROUP BY").replace("WHERE  ORDER BY", "ORDER BY").concat(" ").concat("LIMIT 1");
        TraceLog.out(SQL);
        return ModelFactory.selectSingleResult(SQL, tClass);
    }

    /**
     * Inserts one object and returns its primary key: either the value already on the object or a
     * newly generated one.
     */
    public static <T> Object save(Object o) {
        Class<?> aClass = o.getClass();
        PrimaryParams primaryKey = ORMUtils.getPrimaryKey(aClass);
        Object id = null;
        //封装字段和值
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        Field[] declaredFields = aClass.getDeclaredFields();
        for (Field field : declaredFields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String fieldName = field.getName();
            Object fieldValue = ReflectUtils.getFieldValue(o, field.getName());
            // A null primary key is replaced by a SnowflakeIdWorker id, which is both bound and
            // returned; a non-null key is bound as is and returned.
            if (Objects.equals(primaryKey.getName(), field.getName()) && Objects.isNull(fieldValue)) {
                Long aLong = SnowflakeIdWorker.generateId();
                values.add(aLong);
                id = aLong;
            } else {
                values.add(fieldValue);
                if (Objects.equals(primaryKey.getName(), field.getName())) {
                    id = fieldValue;
                }
            }
            // Columns and values grow in the same order, so the n-th placeholder binds the n-th
            // field.
            columns.add(fieldName);
        }
        //拼接values
        StringBuffer stringBuffer = new StringBuffer();
        // Adds one "?, " per value; removing the last two characters turns "?, ?, ?, " into "?, ?,
        // ?" for three fields.
        values.forEach(x -> stringBuffer.append("?, "));
        String bufferString = stringBuffer.toString();
        if (bufferString.length() > 0) {
            bufferString = bufferString.substring(0, stringBuffer.length() - 2);
        }
        //拼接insert into 字段和值
        String SQL = "INSERT INTO "
                .concat(ORMUtils.getTableName(aClass))
                .concat(" ( ")
                .concat(String.join(" , ", columns))
                .concat(" ) ")
                .concat(" VALUES ")
                .concat(" ( ")
                .concat(bufferString)
                .concat(" ) ");
        TraceLog.out(SQL);
        // The object itself is passed along with the SQL and with the values in field order.
        ModelFactory.execute(o, SQL, values.toArray());
        return id;
    }

    /**
     * Updates the rows that match the query's conditions, writing only the object's non-null,
     * non-key fields.
     */
    public static <T> void update(QueryOperator<T> queryOperator, Object o) {
        List<QueryParams> paramsList = queryOperator.getParamsList();
        String mappingOperator = QueryFactory.mappingOperator(paramsList);
        Class<?> aClass = o.getClass();
        String primaryKeyName = ORMUtils.getPrimaryKey(aClass).getName();
        //封装字段和值
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Field field : aClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String fieldName = field.getName();
            Object fieldValue = ReflectUtils.getFieldValue(o, field.getName());
            // The primary key field is never placed in SET, so this update cannot change a key.
            if (!Objects.equals(primaryKeyName, fieldName)) {
                values.add(fieldValue);
                columns.add(fieldName);
            }
        }
        //拼接values
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            // Null fields are left out of SET; the argument array below filters out the same
            // nulls, so the placeholders and the values stay aligned.
            if (values.get(i) == null) {
                continue;
            }
            stringBuffer.append(columns.get(i)
                    .concat(" = ").concat("?")
                    .concat(" , "));
        }
        String bufferString = stringBuffer.toString();
        if (bufferString.length() > 0) {
            // Removing the last two characters of "a = ? , b = ? , " leaves "a = ? , b = ? ". If
            // every non-key field is null, the SET clause is empty.
            bufferString = bufferString.substring(0, stringBuffer.length() - 2);
        }
        //拼接 update table set column = value
        String SQL = "UPDATE ".concat(ORMUtils.getTableName(aClass))
                .concat(" SET ").concat(bufferString)
                .concat(mappingOperator);
        // Only the first "AND" of the condition text is turned into WHERE; no GROUP BY or ORDER BY
        // cleanup is done here.
        SQL = SQL.replaceFirst("AND", "WHERE");
        TraceLog.out(SQL);
        ModelFactory.execute(SQL, values.stream().filter(Objects::nonNull).toArray());
    }


    /**
     * Updates the row whose primary key equals the object's key value, writing every non-key
     * field, nulls included.
     */
    public static <T> void update(Object o) {
        Class<?> aClass = o.getClass();
        String primaryKeyName = ORMUtils.getPrimaryKey(aClass).getName();
        Object id = null;
        //封装字段和值
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        for (Field field : aClass.getDeclaredFields()) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String fieldName = field.getName();
            Object fieldValue = ReflectUtils.getFieldValue(o, field.getName());
            if (Objects.equals(primaryKeyName, fieldName)) {
                id = fieldValue;
            } else {
                values.add(fieldValue);
                columns.add(fieldName);
            }
        }
        //拼接values
        StringBuilder stringBuffer = new StringBuilder();
        for (int i = 0; i < columns.size(); i++) {
            stringBuffer.append(columns.get(i)
                    .concat(" = ").concat("?")
                    .concat(" , "));
        }
        String bufferString = stringBuffer.toString();
        if (bufferString.length() > 0) {
            bufferString = bufferString.substring(0, stringBuffer.length() - 2);
        }
        //拼接 update table set column = value where id = ?
        String SQL = "UPDATE ".concat(ORMUtils.getTableName(aClass))
                .concat(" SET ").concat(bufferString)
                .concat(" WHERE ").concat(primaryKeyName)
                .concat(" = ").concat("?");
        // The key value goes last so that it binds the WHERE placeholder after all the SET
        // placeholders.
        values.add(id);
        TraceLog.out(SQL);
        ModelFactory.execute(SQL, values.toArray());
    }

    /**
     * Deletes by primary key, with id bound to the single placeholder; the SQL is printed
     * unconditionally rather than through TraceLog.
     */
    public static <T> void deleteById(Object id, Class<?> tClass) {
        String key = ORMUtils.getPrimaryKey(tClass).getName();
        String SQL = "DELETE FROM ".concat(ORMUtils.getTableName(tClass)
                .concat(" WHERE ").concat(key).concat(" = ").concat("?"));
        System.out.println(SQL);
        ModelFactory.execute(SQL, id);
    }

    /**
     * Deletes every row of the mapped table with no condition.
     */
    public static <T> void delete(Class<T> tclass) {
        String SQL = "DELETE FROM ".concat(ORMUtils.getTableName(tclass));
        System.out.println(SQL);
        ModelFactory.execute(SQL);
    }

    public static <T> void delete(QueryOperator<T> operator, Class<T> tclass) {
        List<QueryParams> paramsList = operator.getParamsList();
        // The conditions are rendered and their first "AND" is turned into "WHERE"; the statement
        // is then executed with no bind arguments.
        String mappingOperator = QueryFactory.mappingOperator(paramsList).replaceFirst("AND", "WHERE");
        String SQL = "DELETE FROM ".concat(ORMUtils.getTableName(tclass)).concat(mappingOperator);
        System.out.println(SQL);
        ModelFactory.execute(SQL);
    }

    /**
     * Loads one row by primary key, binding id to the single placeholder.
     */
    public static <T> T selectById(Object id, Class<T> tClass) {
        String key = ORMUtils.getPrimaryKey(tClass).getName();
        String SQL = "SELECT * FROM ".concat(ORMUtils.getTableName(tClass)
                .concat(" ").concat(" WHERE ").concat(key).concat(" = ")
                .concat("?"));
        TraceLog.out(SQL);
        return ModelFactory.selectSingleResult(SQL, tClass, id);
    }

    /**
     * Inserts a list as multi-row INSERT statements of at most 1000 rows each.
     */
    public static <T> void saveBatch(List<T> tList) {
        List<String> stringList = new ArrayList<>();
        List<List<Object>> argsList = new ArrayList<>();
        for (T o : tList) {
            List<Object> args = new ArrayList<>();
            // Each element gets its own INSERT text, and its values, including any generated key,
            // go into the parallel argsList at the same index.
            String INNER_SQL = getInsertSQL(o, args);
            stringList.add(INNER_SQL);
            argsList.add(args);
        }
        //分批插入
        int batchSize = 1000;
        int total = stringList.size();
        // For example, 2500 rows give two full batches plus one of 500, so insertTimes is 3 and
        // lastSize is 500. 2000 rows give exactly two batches of 1000, and an empty list runs no
        // statement.
        int insertTimes = total / batchSize;
        int lastSize = batchSize;
        if (total % batchSize != 0) {
            insertTimes++;
            lastSize = total % batchSize;
        }
        for (int j = 0; j < insertTimes; j++) {
            int currentSize = batchSize;
            if (insertTimes == (j + 1)) {
                //末尾批量插入
                currentSize = lastSize;
            }
            // Batch j covers rows from j*1000 up to j*1000 + currentSize, which is rows 2000 to
            // 2500 for the last batch of the example above.
            List<String> subList = stringList.subList(j * batchSize, j * batchSize + currentSize);
            String saveBatchPrefix = "";
            List<String> valueList = new ArrayList<>();
            for (String s : subList) {
                // Splitting on "VALUES" separates the column prefix from the "( ?, ? )" group.
                // Only the last row's prefix is kept, so the rows in one batch are expected to
                // share the same table and columns.
                String[] split = s.split("VALUES");
                valueList.add(split[1]);
                saveBatchPrefix = split[0];
            }
            String SQL = saveBatchPrefix.concat(" VALUES ").concat(String.join(",", valueList));
            List<Object> args = new ArrayList<>();
            // Arguments are concatenated in row order to match the joined placeholder groups.
            argsList.subList(j * batchSize, j * batchSize + currentSize).forEach(args::addAll);
            TraceLog.out(SQL);
            ModelFactory.execute(SQL, args.toArray());
        }
    }

    /**
     * 得到INSERT SQL，字段值按顺序放入args
     *
     * @param o
     * @param args
     * @param <T>
     * @return
     */
    private static <T> String getInsertSQL(T o, List<Object> args) {
        Class<?> aClass = o.getClass();
        PrimaryParams primaryKey = ORMUtils.getPrimaryKey(aClass);
        //封装字段和值
        List<String> columns = new ArrayList<>();
        List<Object> values = new ArrayList<>();
        Field[] declaredFields = aClass.getDeclaredFields();
        for (Field field : declaredFields) {
            if (Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            String fieldName = field.getName();
            Object fieldValue = ReflectUtils.getFieldValue(o, field.getName());
            // Uses the same key generation as save, but the generated id reaches the caller only
            // through args.
            if (Objects.equals(primaryKey.getName(), field.getName()) && Objects.isNull(fieldValue)) {
                values.add(SnowflakeIdWorker.generateId());
            } else {
                values.add(fieldValue);
            }
            columns.add(fieldName);
        }
        // args receives the values in column order so they match the placeholders built below.
        args.addAll(values);
        //拼接values
        StringBuffer stringBuffer = new StringBuffer();
        values.forEach(x -> stringBuffer.append("?, "));
        String bufferString = stringBuffer.toString();
        if (bufferString.length() > 0) {
            bufferString = bufferString.substring(0, stringBuffer.length() - 2);
        }
        //拼接insert into 字段和值
        return "INSERT INTO "
                .concat(ORMUtils.getTableName(aClass))
                .concat(" ( ")
                .concat(String.join(" , ", columns))
                .concat(" ) ")
                .concat(" VALUES ")
                .concat(" ( ")
                .concat(bufferString)
                .concat(" ) ");
    }

    /**
     * Returns one page of matching rows. The offset is (pageNum - 1) * pageSize, so pageNum is
     * 1-based: pageNum 3 with pageSize 10 gives LIMIT 20 , 10.
     */
    public static <T> List<T> selectPage(Integer pageNum, Integer pageSize, QueryOperator<T> queryOperator, Class<T> tClass) {
        String SQL = "SELECT * FROM ".concat(ORMUtils.getTableName(tClass));
        SQL = SQL.concat(" ").concat(QueryFactory.mappingOperator(queryOperator.getParamsList()));
        SQL = SQL.replaceFirst("AND", "WHERE").replace("WHERE  GROUP BY", "GROUP BY").replace("WHERE  ORDER BY", "ORDER BY");
        BinaryOperator<Integer> multiply = (x, y) -> ((x - 1) * y);
        SQL = SQL.concat(" LIMIT ").concat(String.valueOf(multiply.apply(pageNum, pageSize))).concat(" , ").concat(String.valueOf(pageSize));
        TraceLog.out(SQL);
        return ModelFactory.selectResult(SQL, tClass);
    }

    /**
     * 获取树形结构数据
     *
     * @param tClass
     * @return
     */
    public static <T> List<T> tTree(Class<T> tClass) {
        // Loads all rows through Model.select and passes them to TreeUtils to be assembled into a
        // tree.
        return TreeUtils.tTree(Model.select(tClass), tClass);
    }


}
