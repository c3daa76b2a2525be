/*
 * Creates a new JdbcTemplate on each call, wrapping the Spring bean named "dataSource" that
 * SpringUtils looks up.
 */
package com.obbetec.orm.utils;

import javax.sql.DataSource;

import org.springframework.jdbc.core.JdbcTemplate;

/**
 * 连接获取
 */
public class ConnectUtils {
    /**
     * 获取jdbcTemplate的连接
     *
     * @return
     */
    public static JdbcTemplate getJdbcTemplate() {
        DataSource dataSource = (DataSource) SpringUtils.getBean("dataSource");
        return new JdbcTemplate(dataSource);
    }
}
