#!/usr/bin/env bash
# Sets up the obmetor database on this machine; safe to run again. Run as root.
# Starts MariaDB where none answers (installing Debian's mariadb-server where it is missing),
# loads db/obmetor.sql and points the code's host names db.example and db-host.example at 127.0.0.1.
set -e
cd "$(dirname "$0")"
if ! mariadb-admin ping --silent &>/dev/null; then
	[ -x /usr/sbin/mariadbd ] || { apt-get update && DEBIAN_FRONTEND=noninteractive apt-get install -y mariadb-server; }
	mkdir -p /run/mysqld && chown mysql:mysql /run/mysqld
	start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd -- --user=mysql
	for i in $(seq 30); do mariadb-admin ping --silent &>/dev/null && break; sleep 1; done
fi
mariadb < obmetor.sql
grep -q 'db-host\.example' /etc/hosts || echo '127.0.0.1 db.example db-host.example' >> /etc/hosts
