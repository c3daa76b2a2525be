INSERT IGNORE INTO book (id, name, author, price) VALUES
    (1, '权力游戏', '小明', 20),
    (2, '小王子', '晓晓', 26),
    (5, '怪剑1', 'c论', 30),
    (12, '南光极东', '小红', NULL);

INSERT IGNORE INTO sys_dept (id, parentId, name) VALUES
    (1, 0, '总公司'),
    (2, 1, '研发部'),
    (3, 1, '市场部'),
    (4, 2, '后端组');

INSERT IGNORE INTO sys_user (id, username) VALUES
    (1, '小明'),
    (2, '小红'),
    (3, '张三'),
    (4, '小刚'),
    (5, '小李');
