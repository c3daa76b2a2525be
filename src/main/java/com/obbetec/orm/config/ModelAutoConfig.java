/*
 * Registers a Model bean when Model is on the classpath and no other Model bean exists, and turns
 * on binding of the speed properties.
 */
package com.obbetec.orm.config;

import com.obbetec.orm.factory.Model;

import org.springframework.boot.autoconfigure.condition.ConditionalOnClass;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 自动注入配置
 */
@ConditionalOnClass(Model.class)
@Configuration
@EnableConfigurationProperties(SpeedProperties.class)
public class ModelAutoConfig {

    /**
     * ConditionalOnMissingBean lets an application's own Model bean take the place of this one.
     */
    @ConditionalOnMissingBean(Model.class)
    @Bean
    public Model model() {
        return new Model();
    }
}
