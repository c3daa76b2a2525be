/*
 * Boots the Spring application, whose component scanning and auto-configuration start from this
 * package and its subpackages.
 */
package com.obbetec.orm;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class SpringcloudModelOrmApplication {
    public static void main(String[] args) {
        SpringApplication.run(SpringcloudModelOrmApplication.class, args);
    }
}
