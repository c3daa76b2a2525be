/*
 * Reads entity annotations through reflection to get the table name, the key field, the relation
 * fields and the middle-table column mappings. Each method scans only the fields declared by the
 * given class, so inherited fields are not seen, and it builds new result objects on every call.
 * getMiddleMappingParams calls getTableName for the middle class and for each mapped class, so
 * every one of them must carry TableName.
 */
package com.obbetec.orm.utils;

import com.obbetec.orm.annotation.Association;
import com.obbetec.orm.annotation.Collection;
import com.obbetec.orm.annotation.FieldName;
import com.obbetec.orm.annotation.Id;
import com.obbetec.orm.annotation.MappingClass;
import com.obbetec.orm.annotation.TableName;
import com.obbetec.orm.enums.Anno;
import com.obbetec.orm.model.MiddleParams;
import com.obbetec.orm.model.PrimaryParams;
import com.obbetec.orm.model.RelationParams;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体注解解析
 */
public class ORMUtils {

    /**
     * 获取表名
     */
    public static String getTableName(Class<?> tClass) {
        // If the class has no TableName annotation, getAnnotation returns null and this throws
        // NullPointerException.
        return tClass.getAnnotation(TableName.class).name();
    }

    /**
     * 获取主键
     */
    public static PrimaryParams getPrimaryKey(Class<?> tClass) {
        PrimaryParams primaryParams = new PrimaryParams();
        // The loop does not stop at the first match, so if several fields are marked Id the last
        // one in getDeclaredFields order wins; with none marked, the name stays null.
        for (Field field : tClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Id.class)) {
                primaryParams.setName(field.getName());
            }
        }
        return primaryParams;
    }

    /**
     * 获取一对一字段
     */
    public static List<RelationParams> getAssociationFields(Class<?> tClass) {
        List<RelationParams> list = new ArrayList<>();
        for (Field field : tClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(Association.class)) {
                RelationParams params = new RelationParams();
                params.setMasterClass(tClass);
                params.setRelationType(Anno.ASSOCIATION.getValue());
                params.setColumnName(field.getName());
                // getName gives the binary name, for example com.obbetec.orm.ModelTest$Card for
                // the nested card class.
                params.setColumnType(field.getType().getName());
                list.add(params);
            }
        }
        return list;
    }

    /**
     * 获取一对多字段
     */
    public static List<RelationParams> getCollectionFields(Class<?> tClass) {
        List<RelationParams> list = new ArrayList<>();
        for (Field field : tClass.getDeclaredFields()) {
            Collection collection = field.getAnnotation(Collection.class);
            if (collection != null) {
                RelationParams params = new RelationParams();
                params.setMasterClass(tClass);
                // The annotation's middle class is stored as relationClass, for example
                // StudentCourse for the courses field in the model test.
                params.setRelationClass(collection.middle());
                params.setRelationType(Anno.COLLECTION.getValue());
                params.setColumnName(field.getName());
                list.add(params);
            }
        }
        return list;
    }

    /**
     * 获取中间表的映射参数
     */
    public static List<MiddleParams> getMiddleMappingParams(Class<?> middle) {
        List<MiddleParams> list = new ArrayList<>();
        String tableName = getTableName(middle);
        for (Field field : middle.getDeclaredFields()) {
            MappingClass mappingClass = field.getAnnotation(MappingClass.class);
            if (mappingClass != null) {
                FieldName fieldName = field.getAnnotation(FieldName.class);
                // FieldName overrides the column: in the model test courseId maps to course_id,
                // while studentId keeps its field name.
                String column = fieldName != null ? fieldName.name() : field.getName();
                // The arguments are the mapped class, the middle table name, the mapped class's
                // table name and the column; for the Course mapping these are t_student_course,
                // t_course and course_id.
                list.add(new MiddleParams(mappingClass.value(), tableName, getTableName(mappingClass.value()), column));
            }
        }
        return list;
    }
}
