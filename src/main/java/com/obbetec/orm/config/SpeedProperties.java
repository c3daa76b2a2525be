/*
 * Holds the speed-prefixed settings that Spring Boot binds; showLog is filled from speed.showLog
 * or its relaxed form speed.show-log.
 */
package com.obbetec.orm.config;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.context.annotation.Configuration;

/**
 * 属性配置信息
 */
@Configuration
@ConfigurationProperties(prefix = "speed")
public class SpeedProperties {

    /**
     * A Boolean object, so it stays null rather than false when the property is absent.
     */
    private Boolean showLog;

    public Boolean getShowLog() {
        return showLog;
    }

    public void setShowLog(Boolean showLog) {
        this.showLog = showLog;
    }

    public SpeedProperties(Boolean showLog) {
        this.showLog = showLog;
    }

    public SpeedProperties(){}
}
