/*
 * Entity for the book table with a String key field marked Id, so ORMUtils.getPrimaryKey reports
 * "id"; the tests insert its columns positionally as id, name, author, price.
 */
package com.obbetec.orm.domain;

import com.obbetec.orm.annotation.Id;
import com.obbetec.orm.annotation.TableName;

import java.math.BigDecimal;

/**
 * 书籍
 */
@TableName(name = "book")
public class Book {

    @Id
    private String id;

    private String name;

    private String author;

    /**
     * BigDecimal keeps the price exact; the tests read prices back with two decimals, such as
     * 25.00.
     */
    private BigDecimal price;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
