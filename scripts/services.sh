#!/usr/bin/env bash
# Installs MariaDB and memcached from Debian when missing, starts them, and creates the databases
# and the user that 000_nordatia-base/src/main/resources/metadata.properties names.
set -euo pipefail
if ! command -v mariadbd >/dev/null || ! command -v memcached >/dev/null; then
  apt-get update -q
  DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server memcached
fi
if ! mariadb-admin ping >/dev/null 2>&1; then
  mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
  (mariadbd-safe --user=mysql >/dev/null 2>&1 &)
  for _ in $(seq 60); do mariadb-admin ping >/dev/null 2>&1 && break; sleep 1; done
fi
if ! (exec 3<>/dev/tcp/127.0.0.1/11211) 2>/dev/null; then
  memcached -d -u memcache -l 127.0.0.1 -p 11211
fi
mariadb <<'SQL'
CREATE DATABASE IF NOT EXISTS nordatia CHARACTER SET utf8mb4;
CREATE DATABASE IF NOT EXISTS nordatia_test CHARACTER SET utf8mb4;
CREATE USER IF NOT EXISTS 'nordatia'@'localhost' IDENTIFIED BY 'nordatia';
CREATE USER IF NOT EXISTS 'nordatia'@'127.0.0.1' IDENTIFIED BY 'nordatia';
GRANT ALL ON nordatia.* TO 'nordatia'@'localhost', 'nordatia'@'127.0.0.1';
GRANT ALL ON nordatia_test.* TO 'nordatia'@'localhost', 'nordatia'@'127.0.0.1';
SQL
