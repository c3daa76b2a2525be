package com.obbetec.orm.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * 工具包组扫描
 */
@ComponentScan(basePackages = {"com.obbetec.orm.utils"})
@Configuration
public class ComponentScanConfig {
}
