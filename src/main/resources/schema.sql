CREATE TABLE IF NOT EXISTS book (
    id     BIGINT PRIMARY KEY,
    name   VARCHAR(255),
    author VARCHAR(255),
    price  DECIMAL(10, 2)
);

CREATE TABLE IF NOT EXISTS sys_dept (
    id       BIGINT PRIMARY KEY,
    parentId BIGINT,
    name     VARCHAR(255)
);

CREATE TABLE IF NOT EXISTS sys_user (
    id       BIGINT PRIMARY KEY,
    username VARCHAR(255)
);
