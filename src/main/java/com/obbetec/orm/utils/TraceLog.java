/*
 * Prints SQL text to standard output only when the SpeedProperties bean has showLog set to true; a
 * null setting counts as off.
 */
package com.obbetec.orm.utils;

import com.obbetec.orm.config.SpeedProperties;

import java.util.Objects;

public class TraceLog {

    /**
     * 控制台输出日志
     * @param text
     */
    public static void out(String text) {
        SpeedProperties speedProperties = (SpeedProperties) SpringUtils.getBean("speed-" + SpeedProperties.class.getName());
        if (Objects.nonNull(speedProperties.getShowLog()) && speedProperties.getShowLog()) {
            System.out.println(text);
        }
    }
}
