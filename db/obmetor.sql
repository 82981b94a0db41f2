-- The obmetor database that the sustainability classes read, and the account they connect with.
CREATE DATABASE IF NOT EXISTS obmetor;
USE obmetor;

CREATE TABLE IF NOT EXISTS project (
	Project_ID INT AUTO_INCREMENT PRIMARY KEY,
	PROJECT_NAME VARCHAR(255) NOT NULL
);

CREATE TABLE IF NOT EXISTS sustainability (
	SUSTAINABILITY_ID INT AUTO_INCREMENT PRIMARY KEY,
	Project_ID INT,
	EVENT_DATE DATE,
	Score_1 INT, Score_2 INT, Score_3 INT, Score_4 INT, Score_5 INT,
	Score_6 INT, Score_7 INT, Score_8 INT, Score_9 INT, Score_10 INT
);

CREATE USER IF NOT EXISTS 'db_user'@'%' IDENTIFIED BY 'DB_PASSWORD';
GRANT ALL PRIVILEGES ON obmetor.* TO 'db_user'@'%';
