#!/usr/bin/env bash
# 安装并启动 MariaDB（代替 MySQL 服务器），再建好库 orm 和用户 orm（可重复执行）
set -euo pipefail
if ! command -v mariadbd >/dev/null 2>&1; then
  export DEBIAN_FRONTEND=noninteractive
  apt-get update
  apt-get install -y mariadb-server
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  service mariadb start
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS orm CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'orm'@'localhost' IDENTIFIED BY 'orm';
GRANT ALL PRIVILEGES ON orm.* TO 'orm'@'localhost';
SQL
