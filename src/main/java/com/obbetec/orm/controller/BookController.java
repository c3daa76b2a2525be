/*
 * Exposes the Book entity through GET endpoints under /book, and each one runs a single hard-coded
 * query or write through the static Model methods. It returns either what Model gives back or the
 * constant true. Read endpoints build a QueryOperator by chaining condition calls. Columns are
 * named either with Book getter references or, in the ...2 variants, with raw column-name strings
 * on an untyped QueryOperator. No endpoint reads request parameters, so every call repeats the
 * same literals, and the write endpoints change stored data each time they are hit.
 */
package com.obbetec.orm.controller;

import com.obbetec.orm.domain.Book;
import com.obbetec.orm.factory.Model;
import com.obbetec.orm.factory.QueryOperator;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/book")
public class BookController {

    /**
     * Passes only the entity class, with no QueryOperator, so this selection carries no condition
     * from the controller.
     */
    @GetMapping("/select")
    public List<Book> select(){
        return Model.select(Book.class);
    }

    @GetMapping("/selectList")
    public List<Book> selectList(){
        return Model.select(new QueryOperator<Book>()
                .like(Book::getAuthor,"小"),
                Book.class);
    }

    @GetMapping("/selectList2")
    public List<Book> selectList2(){
        return Model.select(new QueryOperator<Book>()
                        .like(Book::getName,"小"),
                Book.class);
    }

    @GetMapping("/selectOne")
    public Book selectOne(){
        // Uses the same condition as /selectList, but routes it to selectOne, which returns a
        // single Book instead of a list.
        return Model.selectOne(new QueryOperator<Book>()
                .like(Book::getAuthor,"小"),
                Book.class);
    }

    @GetMapping("/selectById")
    public Book selectById(){
        // The id is passed as a String, matching the String ids given to setId in /update.
        return Model.selectById("2",Book.class);
    }

    @GetMapping("/save")
    public Object save(){
        Book book =new Book();
        book.setName("权力游戏");
        book.setAuthor("晓晓");
        // Unlike the other write endpoints, this returns Model.save's result directly instead of
        // true, and no id is set before saving.
        return Model.save(book);
    }

    @GetMapping("/saveBatch")
    public Object saveBatch(){
        List<Book> bookList =new ArrayList<>();
        Book book1 =new Book();
        book1.setName("怪剑");
        book1.setAuthor("影月");
        // Only book1 gets a price; book2 leaves it unset, so the batch mixes an entry with a price
        // and one without.
        book1.setPrice(new BigDecimal(26));

        bookList.add(book1);
        Book book2 =new Book();
        book2.setName("简单化");
        book2.setAuthor("明明");
        bookList.add(book2);
        Model.saveBatch(bookList);
        // True is returned whenever saveBatch returns without throwing; nothing from the batch
        // call is inspected.
        return true;
    }

    @GetMapping("/update")
    public Object update(){
        Book book =new Book();
        book.setId("12");
        book.setName("权力游戏");
        book.setAuthor("晓晓");
        // The Book is built fresh, so only id, name and author are set on the object handed to
        // update.
        Model.update(book);

        return true;
    }

    @GetMapping("/updateList")
    public Object updateList(){
        Book book =new Book();
        book.setName("怪剑奇谭");
        // The QueryOperator picks rows by their current name, while the Book argument supplies
        // only the new name.
        Model.update(new QueryOperator<Book>()
                .eq(Book::getName,"怪剑1"), book);
        return true;
    }

    @GetMapping("/update2")
    public Object update2(){
        // Starts from the object selectById returns rather than a new Book, so fields other than
        // name keep whatever that object held.
        Book book = Model.selectById("1",Book.class);
        book.setName("南光极东");
        Model.update(book);
        return true;
    }


    @GetMapping("/deleteById")
    public Object deleteById(){
        Model.deleteById("5",Book.class);
        return true;
    }

    @GetMapping("/deleteList")
    public Object deleteList(){
        // Both eq calls are chained on one operator, so the name and author conditions go into the
        // same delete call.
        Model.delete(new QueryOperator<Book>()
                .eq(Book::getName,"简单化")
                .eq(Book::getAuthor,"明明")
                ,Book.class);
        return true;
    }

    @GetMapping("/delete")
    public Object delete(){
        // No QueryOperator is given, so, unlike /deleteList, this call carries no condition.
        Model.delete(Book.class);
        return true;
    }

    @GetMapping("/like")
    public Object like(){
        return Model.select(new QueryOperator<Book>().like(Book::getName,"力"),Book.class);
    }

    @GetMapping("/notLike")
    public Object notLike(){
        return Model.select(new QueryOperator<Book>().notLike(Book::getName,"怪"),Book.class);
    }

    @GetMapping("/likeLeft")
    public Object likeLeft(){
        return Model.select(new QueryOperator<Book>().likeLeft(Book::getName,"东"),Book.class);
    }

    @GetMapping("/likeRight")
    public Object likeRight(){
        return Model.select(new QueryOperator<Book>().likeRight(Book::getName,"权"),Book.class);
    }

    @GetMapping("/ne")
    public Object ne(){
        return Model.select(new QueryOperator<Book>().ne(Book::getName,"南光极东"),Book.class);
    }

    @GetMapping("/or")
    public Object or(){
        // eq and or are chained on the same name column, with two different values in one
        // operator.
        return Model.select(new QueryOperator<Book>()
                .eq(Book::getName,"南光极东")
                .or(Book::getName,"教父"),Book.class);
    }

    @GetMapping("/in")
    public Object in(){
        return Model.select(new QueryOperator<Book>()
                .in(Book::getAuthor, Arrays.asList("晓晓","c论")),Book.class);
    }

    @GetMapping("/notIn")
    public Object notIn(){
        return Model.select(new QueryOperator<Book>()
                .notIn(Book::getAuthor, Arrays.asList("晓晓","c论")),Book.class);
    }

    @GetMapping("/lt")
    public Object lt(){
        // The bound is an int literal although prices are set as BigDecimal in /saveBatch; le, gt,
        // ge and the between pairs do the same.
        return Model.select(new QueryOperator<Book>().lt(Book::getPrice,30),Book.class);
    }

    @GetMapping("/le")
    public Object le(){
        return Model.select(new QueryOperator<Book>().le(Book::getPrice,30),Book.class);
    }

    @GetMapping("/gt")
    public Object gt(){
        return Model.select(new QueryOperator<Book>().gt(Book::getPrice,20),Book.class);
    }

    @GetMapping("/ge")
    public Object ge(){
        return Model.select(new QueryOperator<Book>().ge(Book::getPrice,20),Book.class);
    }

    @GetMapping("/between")
    public Object between(){
        return Model.select(new QueryOperator<Book>().between(Book::getPrice,20,30),Book.class);
    }

    @GetMapping("/notBetween")
    public Object notBetween(){
        return Model.select(new QueryOperator<Book>().notBetween(Book::getPrice,20,30),Book.class);
    }

    @GetMapping("/isNull")
    public Object isNull(){
        return Model.select(new QueryOperator<Book>().isNull(Book::getPrice),Book.class);
    }

    @GetMapping("/isNotNull")
    public Object isNotNull(){
        return Model.select(new QueryOperator<Book>().isNotNull(Book::getPrice),Book.class);
    }

    @GetMapping("/groupBy")
    public Object groupBy(){
        return Model.select(new QueryOperator<Book>().groupBy(
                Book::getId,
                Book::getName,
                Book::getPrice
                ),Book.class);
    }

    @GetMapping("/groupBy2")
    public Object groupBy2(){
        // Uses a raw QueryOperator with column-name strings instead of getter references, so the
        // names are not checked against Book at compile time and must match the stored columns.
        return Model.select(new QueryOperator().groupBy(
                "id",
                "name",
                "price"
        ),Book.class);
    }

    @GetMapping("/orderByAsc")
    public Object orderByAsc(){
        return Model.select(new QueryOperator<Book>().orderByAsc(
                Book::getId,
                Book::getPrice
        ),Book.class);
    }

    @GetMapping("/orderByAsc2")
    public Object orderByAsc2(){
        return Model.select(new QueryOperator().orderByAsc(
                "id",
                "price"
        ),Book.class);
    }

    @GetMapping("/orderByDesc")
    public Object orderByDesc(){
        return Model.select(new QueryOperator<Book>().orderByDesc(
                Book::getPrice
        ),Book.class);
    }

    @GetMapping("/orderByDesc2")
    public Object orderByDesc2(){
        return Model.select(new QueryOperator().orderByDesc(
                "price"
        ),Book.class);
    }

}
