package com.obbetec.orm.function;

import java.io.Serializable;
import java.util.function.Function;

/**
 * 定义lambda表达式接口
 *
 * @FunctionalInterface注解表明该接口只有一个方法。
 *  这里使用Function<T, R>，表示可连续操作，支持泛型处理。
 *  为什么还要实现Serializable接口？是因为，要获取MethodReference的时候，必须是实现了Serializable接口的，
 *  而java.util.function.Function没有继承这个接口，因此不能直接使用，而需要自己定义一个函数接口
 */
@FunctionalInterface
public interface TypeFunction<T, R> extends Function<T, R>, Serializable {
}
